// Stand-in for material's obfuscated search-view animation helper `g`.
package com.google.android.material.search;

import com.google.android.material.internal.ClippableRoundedCornerLayout;

public class g {
    public ClippableRoundedCornerLayout c;
}
