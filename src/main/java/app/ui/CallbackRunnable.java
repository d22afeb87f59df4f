/*
 * Runs one of three deferred actions chosen by kind: 0 passes value to an IntentUtils handler
 * stored on a ResultHandler, 1 runs a stored list of Action callbacks, and any other kind
 * smooth-scrolls a MaterialCalendar's RecyclerView to position value.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialCalendar;

import java.util.ArrayList;
import java.util.List;

public final class CallbackRunnable implements Runnable {
   public final int kind;
   public final Object target;
   public final int value;

   /**
    * Fixes kind to 1 and copies the list, so later changes to the caller's list do not change
    * which actions run.
    */
   public CallbackRunnable(List callbacks, int state, Throwable error) {
      this.kind = 1;
      Checks.checkNotNull(callbacks, "initCallbacks cannot be null");
      this.target = new ArrayList<>(callbacks);
      this.value = state;
   }

   public CallbackRunnable(Object target, int value, int kind) {
      this.kind = kind;
      this.target = target;
      this.value = value;
   }

   @Override
   public final void run() {
      switch(this.kind) {
         case 0:
            IntentUtils handler = (IntentUtils)((ResultHandler)this.target).target;
            // A null handler means the value is dropped without error.
            if (handler != null) {
               handler.handle(this.value);
            }

            return;
         case 1:
            ArrayList callbacks = (ArrayList)this.target;
            int size = callbacks.size();
            int index = 0;
            int state = this.value;
            // Actions run only when state is 1; otherwise each entry is only touched through
            // getClass, which throws NullPointerException on a null entry.
            if (state != 1) {
               while(index < size) {
                  ((Action)callbacks.get(index)).getClass();
                  ++index;
               }
            } else {
               while(index < size) {
                  ((Action)callbacks.get(index)).run();
                  ++index;
               }
            }

            return;
         default:
            // Scrolls only when layout is not suppressed and a layout is attached; otherwise the
            // request is dropped.
            RecyclerView recyclerView = ((MaterialCalendar)this.target).recyclerView;
            if (!recyclerView.mLayoutSuppressed) {
               ListLayout layout = recyclerView.mLayout;
               if (layout != null) {
                  layout.smoothScrollTo(recyclerView, this.value);
               }
            }
      }
   }
}
