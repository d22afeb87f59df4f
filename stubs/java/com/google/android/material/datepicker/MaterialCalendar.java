// Stand-in for material's MaterialCalendar with its obfuscated day-list field.
package com.google.android.material.datepicker;

import androidx.recyclerview.widget.RecyclerView;

public class MaterialCalendar {
    public RecyclerView a0;
}
