// Stand-in for androidx.appcompat.app.AppCompatActivity (used as an Activity type only).
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
