// Stand-in for material's FloatingActionButton (used as a type only).
package com.google.android.material.floatingactionbutton;

public class FloatingActionButton {
}
