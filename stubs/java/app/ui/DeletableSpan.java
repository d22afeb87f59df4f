// Stand-in for the emoji2 span type that EdgeTreatment deletes as a whole.
package app.ui;

public class DeletableSpan {
}
