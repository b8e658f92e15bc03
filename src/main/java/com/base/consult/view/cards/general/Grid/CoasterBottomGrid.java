/*
 * Lays a list of cells out as a table of at most two full rows, shapes the bottom row's cells and
 * tracks one preferred cell. bind clears the old rows, picks a column count from the cell count,
 * derives the row count and pads the list with empty cells up to rows times columns. addViews then
 * fills TableRows in row-major order and tells each cell its position. mColumnCount and mRowCount
 * are set by bind and read by addViews. setPreferred and getPreferred walk the built rows to
 * change or find the preferred cell.
 */
package com.base.consult.view.cards.general.Grid;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.obravia.android.bindable.view.IBindableView;
import com.base.consult.R;
import com.base.consult.module.view.TopUpAmountGridCellView;

import java.util.List;

public class CoasterBottomGrid extends TableLayout implements IBindableView<List<CoasterGridCell>> {
    private static String TAG = "base_coaster_grid";
    /**
     * Both start at zero; bind sets them before addViews divides by mColumnCount.
     */
    private int mColumnCount = 0;
    private int mRowCount = 0;

    public CoasterBottomGrid(Context context) {
        super(context);
    }

    public CoasterBottomGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Cell i goes to row i / columns at column i % columns, so with 3 columns cell 4 lands in row
     * 1, column 1. A row joins the table only when its last column is filled, so the list must
     * already be padded to a multiple of mColumnCount, as padButtons does.
     */
    private void addViews(List<? extends CoasterGridCell> cells) {
        TableRow mCurrentRow = null;
        for (int i = 0; i < cells.size();i++){
            CoasterGridCell gridCell = cells.get(i);
            int itemInRow = i % mColumnCount;
            int row = i / mColumnCount;
            if (itemInRow == 0) {
                mCurrentRow = new TableRow(getContext());
            }

            // isLeft is true for column 0 and isBottomRow for the last row; the preference comes
            // from the cell's own isPreferred, which is false for padding cells.
            gridCell.setType(getTypeForPosition(itemInRow, mColumnCount, row, mRowCount), gridCell.isPreferred(), itemInRow == 0, row == mRowCount - 1);
            mCurrentRow.addView(gridCell);

            if (itemInRow == mColumnCount - 1) {
                addView(mCurrentRow);
            }
        }
    }

    /**
     * Only the exact instance passed becomes preferred (reference equality) and every other cell
     * is cleared, so passing null clears them all.
     */
    public void setPreferred(CoasterGridCell preferredCell) {
        int rowCount = this.getChildCount();
        for (int i = 0; i < rowCount; i++) {
            View child = this.getChildAt(i);
            if (child instanceof TableRow) {
                TableRow row = (TableRow) child;
                int cols = row.getChildCount();
                for (int j = 0; j < cols; j++) {
                    View cell = row.getChildAt(j);
                    if (cell instanceof CoasterGridCell) {
                        CoasterGridCell gridCell = (CoasterGridCell) cell;
                        gridCell.setIsPreferred(gridCell == preferredCell);
                    }
                }
            }
        }
    }

    /**
     * Returns the first preferred TopUpAmountGridCellView in row-major order; other cell kinds are
     * skipped, and null comes back when none is preferred.
     */
    @Nullable
    public TopUpAmountGridCellView getPreferred() {
        int rowCount = this.getChildCount();
        for (int i = 0; i < rowCount; i++) {
            View child = this.getChildAt(i);
            if (child instanceof TableRow) {
                TableRow row = (TableRow) child;
                int cols = row.getChildCount();
                for (int j = 0; j < cols; j++) {
                    View cell = row.getChildAt(j);
                    if (cell instanceof TopUpAmountGridCellView) {
                        TopUpAmountGridCellView amountCell = (TopUpAmountGridCellView) cell;
                        if (amountCell.getIsPreferred()) {
                            return amountCell;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Only the last row gets a shaped background. With one column, column 0 is also the last, and
     * the first test gives BOTTOM_LEFT.
     */
    private CoasterGridCell.BottomGridType getTypeForPosition(int pos, int cols, int row, int rows) {
        if (row < rows - 1) {
            return CoasterGridCell.BottomGridType.NONE;
        }else {
            if (pos == 0) {
                return CoasterGridCell.BottomGridType.BOTTOM_LEFT;
            } else if (pos == cols - 1) {
                return CoasterGridCell.BottomGridType.BOTTOM_RIGHT;
            } else {
                return CoasterGridCell.BottomGridType.BOTTOM_MIDDLE;
            }
        }
    }

    @Override
    public void bind(List<CoasterGridCell> coasterGridCells) {
        // A null list leaves the current rows as they are.
        if (coasterGridCells != null) {
            // Rows from an earlier bind go, and let go of their cells, so the cells are laid out
            // once.
            for (int i = 0; i < getChildCount(); i++) {
                ((TableRow) getChildAt(i)).removeAllViews();
            }
            removeAllViews();
            mColumnCount = calculateBestColumnCount(coasterGridCells.size());
            mRowCount = calculcateRows(coasterGridCells.size(), mColumnCount);
            // The empty cells are appended to the caller's own list, so 5 cells give 3 columns, 2
            // rows and one added empty cell, 6 in all.
            padButtons(coasterGridCells, mRowCount, mColumnCount);
            addViews(coasterGridCells);
        }
    }

    private int calculcateRows(int buttonCount, int columnCount) {
        // 5 cells over 3 columns give ceil(1.67) = 2 rows; zero cells give zero rows.
        return (int) Math.ceil(((float)buttonCount) / ((float)columnCount));
    }

    private void padButtons(List<CoasterGridCell> coasterGridCells, int rows, int columns) {
        // fill up with empty cells
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        int totalItems = rows * columns;
        int fillCount = totalItems - coasterGridCells.size();
        for (int i = 0; i < fillCount; i++) {
            // Inflated against this grid for its layout params but not attached; addViews places
            // it in a row later.
            final CoasterEmptyGridCell emptyCell = (CoasterEmptyGridCell) inflater.inflate(R.layout.table_cell_empty, this, false);

            coasterGridCells.add(emptyCell);
        }
    }

    private int calculateBestColumnCount(int buttonCount) {
        // fallback
        int result = 2;

        if (buttonCount == 0 || buttonCount == 1) {
            result = 1;
        } else if (buttonCount == 2) {
            result = 2;
        } else if (buttonCount == 3) {
            result = 3;
        } else {
            // From four cells on, half the count rounded up gives exactly two rows, e.g. 7 cells
            // give 4 columns and one padding cell.
            result = (int) Math.ceil(((float) buttonCount) / 2.0f);
        }

        return result;
    }
}
