/*
 * Checks that dragging a row in MovableBindableRecyclerViewAdapter reorders the list it was built
 * on and reports the move once. A RecyclerView is given a layout manager, the adapter (over an
 * ArrayListObservable of four strings) and a measure and layout pass, so that view holders exist.
 * The ItemTouchHelper the adapter attached is taken from the first item decoration, and its
 * private callback is read by reflection. The test then calls the callback as a drag would, then
 * checks the backing list, the adapter's collection and the listener's arguments.
 */
package com.obravia.android.bindable.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obravia.android.collections.observable.ArrayListObservable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MovableBindableRecyclerViewAdapterTest {

    @Test
    public void movedItemLandsAtItsNewPlaceInTheCollection() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Kept as a separate list so the test can see that the observable writes the moves through
        // to it.
        final List<String> items = new ArrayList<>(Arrays.asList("A", "B", "C", "D"));
        final MovableBindableRecyclerViewAdapter<String> adapter = new MovableBindableRecyclerViewAdapter<String>(
                context, 0, new ArrayListObservable<>(items), recyclerView) {
            @NonNull
            @Override
            protected View onCreateView(int viewType, @NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
                final View view = new View(viewGroup.getContext());
                // Rows are 50 pixels high, so all four fit in the 800-pixel height and each gets a
                // view holder.
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return view;
            }
        };
        final List<Object> dragged = new ArrayList<>();
        adapter.setItemDraglistener(new MovableBindableRecyclerViewAdapter.ItemDragListener<String>() {
            @Override
            public void onItemDragged(String element, int posFrom, int posTo) {
                dragged.addAll(Arrays.<Object>asList(element, posFrom, posTo));
            }
        });
        recyclerView.setAdapter(adapter);
        // Without a measure and layout pass, findViewHolderForAdapterPosition finds no holders.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 400, 800);

        final RecyclerView.ViewHolder a = recyclerView.findViewHolderForAdapterPosition(0);
        final RecyclerView.ViewHolder b = recyclerView.findViewHolderForAdapterPosition(1);
        final RecyclerView.ViewHolder c = recyclerView.findViewHolderForAdapterPosition(2);

        // Drags "A" down past "B" and "C", as ItemTouchHelper reports a drag step by step.
        final ItemTouchHelper.Callback callback = getCallback((ItemTouchHelper) recyclerView.getItemDecorationAt(0));
        callback.onSelectedChanged(a, ItemTouchHelper.ACTION_STATE_DRAG);
        // One onMove per row crossed: A swaps with B at position 1, then with C at position 2.
        callback.onMove(recyclerView, a, b);
        callback.onMove(recyclerView, a, c);
        // clearView ends the drag; the single triple asserted below shows that the listener fires
        // once with the overall move from 0 to 2, not once per step.
        callback.clearView(recyclerView, a);

        assertEquals(Arrays.asList("B", "C", "A", "D"), items);
        assertEquals("A", adapter.getCollection().getItem(2));
        assertEquals(Arrays.<Object>asList("A", 0, 2), dragged);
    }

    private static ItemTouchHelper.Callback getCallback(ItemTouchHelper helper) throws Exception {
        // ItemTouchHelper keeps its callback in the private field mCallback; reflection breaks if
        // the support library renames it.
        final Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        return (ItemTouchHelper.Callback) field.get(helper);
    }
}
