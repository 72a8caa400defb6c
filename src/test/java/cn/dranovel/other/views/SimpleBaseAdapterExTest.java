/*
 * Checks that SimpleBaseAdapterEx inflates a cell, builds a holder of the given class from that
 * view and keeps the holder as the view's tag. When the cell is recycled, both the view and its
 * holder are reused and only the new item is bound. TextAdapter shows the subclass side: getView
 * passes the layout and the holder class to the base, and initializeViews fills the holder for
 * each position.
 */
package cn.dranovel.other.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SimpleBaseAdapterExTest {

    /**
     * Shaped like the picker adapters: a package-private holder built from the cell view.
     */
    static class TextAdapter extends SimpleBaseAdapterEx<String, TextAdapter.ViewHolder> {
        /**
         * Holds isLastCell for the most recently bound position, so the test can read it.
         */
        boolean lastCellShown;

        TextAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, android.view.ViewGroup parent) {
            // The base inflates this layout and constructs a ViewHolder from the resulting view,
            // so the holder needs a constructor that takes a View.
            return super.getView(position, convertView, parent, android.R.layout.simple_list_item_1, ViewHolder.class);
        }

        /**
         * Static, so it can be constructed without an enclosing adapter instance.
         */
        static class ViewHolder {
            final TextView text;

            ViewHolder(View view) {
                text = view.findViewById(android.R.id.text1);
            }
        }

        @Override
        public void initializeViews(ViewHolder viewHolder, String model, int position) {
            viewHolder.text.setText(model);
            lastCellShown = isLastCell(position);
        }
    }

    @Test
    public void recycledCellKeepsItsHolderAndShowsTheNewItem() {
        TextAdapter adapter = new TextAdapter(RuntimeEnvironment.getApplication());
        // With two items, position 1 is the last cell and position 0 is not.
        adapter.changeDataSource(Arrays.asList("a", "b"));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        View cell = adapter.getView(0, null, parent);
        Object holder = cell.getTag();
        assertEquals("a", ((TextView) cell.findViewById(android.R.id.text1)).getText().toString());
        assertFalse(adapter.lastCellShown);

        // Passing the first cell back as convertView returns that same view with the same tag, so
        // only the text is rebound.
        assertSame(cell, adapter.getView(1, cell, parent));
        assertSame(holder, cell.getTag());
        assertEquals("b", ((TextView) cell.findViewById(android.R.id.text1)).getText().toString());
        assertTrue(adapter.lastCellShown);
    }
}
