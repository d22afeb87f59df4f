// Stand-in for material's MaterialCalendar with its month list field.
package com.google.android.material.datepicker;

import androidx.recyclerview.widget.RecyclerView;

public class MaterialCalendar {
    public RecyclerView recyclerView;
}
