/*
 * Draws a horizontally scrolling line chart whose data points are items of a list, with six y-axis
 * labels, dashed grid lines, a zero line and a callout for the chosen value. After inflation the
 * views are bound, the paints are built and the callout is hidden. bind stores a GraphSet, derives
 * a rounded y scale and labels in populateYAxis, and hands the points to the list adapter. The
 * public draw methods take a canvas one column wide, since neighbours sit one canvas width away.
 * They map values to heights through valueToScaledPosition, which scales between the centres of
 * the top and bottom labels, so the labels must be laid out before the first value is drawn.
 * Clicking an item marks that point selected, and scrolling moves the callout with the content.
 */
package com.base.consult.view.chart.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.bindable.adapters.BindableRecycleViewAdapter;
import com.obravia.android.bindable.view.IBindableView;
import com.obravia.android.collections.observable.ArrayListObservable;
import com.obravia.android.device.ScreenUtils;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.utils.CurrencyUtils;
import com.base.consult.utils.view.CompositeScrollListener;
import com.base.consult.view.chart.model.DataPoint;
import com.base.consult.view.chart.model.GraphSet;

import java.util.ArrayList;

import org.lucasr.twowayview.TwoWayLayoutManager;
import org.lucasr.twowayview.widget.ListLayoutManager;
import org.lucasr.twowayview.widget.TwoWayView;

public class LineChart extends LinearLayout implements IBindableView<GraphSet> {

    /**
     * Number of y-axis labels, which split the scale into one step fewer, five.
     */
    private static final int Y_AXIS_STEP_COUNT = 6;

    @Nullable
    private GraphSet mGraphSet;

    /**
     * Labels run top to bottom, so index 0 shows the maximum and the last index shows the minimum.
     * cacheMinMaxOffsets relies on this order.
     */
    private TextView[] mYAxisTextViews;

    @InjectView(R.id.txt_desc)
    ObraviaTextView mTxtCalloutDesc;
    @InjectView(R.id.txt_callout)
    ObraviaTextView mTxtCalloutTitle;
    @InjectView(R.id.lin_callout)
    LinearLayout mLinCallout;

    @InjectView(R.id.txt_y_axis_5)
    ObraviaTextView mTxtYAxis5;
    @InjectView(R.id.txt_y_axis_4)
    ObraviaTextView mTxtYAxis4;
    @InjectView(R.id.txt_y_axis_3)
    ObraviaTextView mTxtYAxis3;
    @InjectView(R.id.txt_y_axis_2)
    ObraviaTextView mTxtYAxis2;
    @InjectView(R.id.txt_y_axis_1)
    ObraviaTextView mTxtYAxis1;
    @InjectView(R.id.txt_y_axis_0)
    ObraviaTextView mTxtYAxis0;

    @InjectView(R.id.twowayview)
    TwoWayView mTwowayview;

    /**
     * These start as dp values, as does the stroke width below. init overwrites each with its
     * pixel size, so after construction with attributes they hold pixels.
     */
    private float SELECT_CIRCLE_OUTER_RADIUS_SP = 4.5f;
    private float SECONDARY_CIRCLE_OUTER_RADIUS_SP = 2.5f;
    private float CALLOUT_MARGIN_SP = 15.0f;

    /**
     * Rounded y range set by populateYAxis. mTotalScale is max minus min and is the divisor in
     * valueToScaledPosition.
     */
    private float mYMaxAmount;
    private float mYMinAmount;
    private float mYStepAmount;
    private float mTotalScale;
    private float PRIMARY_LINE_STROKE_WIDTH_SP = 3;
    private float paddingGraphTop;
    private float paddingGraphBottom;

    /**
     * Lazily computed from label positions on first draw; null means not computed yet. bind()
     * clears the zero-line offset; the others are kept.
     */
    private Float topZeroLineOffset = null;
    private Integer paddingBotMinOffset = null;
    private Integer paddingTopMaxOffset = null;

    private Paint mDottedPaint;
    private Paint mPrimaryValuePaint;
    private Paint mSecondaryValuePaint;
    private BindableRecycleViewAdapter<DataPoint> mAdapter;
    private Paint mZeroLinePaint;
    private Paint mBackgroundPaint;
    private Paint mSecondaryFillPaint;

    /**
     * loadListeners sets this as the list's scroll listener. Further listeners are added to it
     * through addScrollListener, not to the list.
     */
    private CompositeScrollListener mCompositeScrollListener = new CompositeScrollListener();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Reads the graph padding dimensions and converts the dp sizes to pixels in place.
     */
    private void init() {
        paddingGraphBottom = getContext().getResources().getDimension(R.dimen.graph_padding_bottom);
        paddingGraphTop = getContext().getResources().getDimension(R.dimen.graph_padding_top);
        SELECT_CIRCLE_OUTER_RADIUS_SP = ScreenUtils.dp2px(getContext(), SELECT_CIRCLE_OUTER_RADIUS_SP);
        PRIMARY_LINE_STROKE_WIDTH_SP = ScreenUtils.dp2px(getContext(), PRIMARY_LINE_STROKE_WIDTH_SP);
        SECONDARY_CIRCLE_OUTER_RADIUS_SP = ScreenUtils.dp2px(getContext(), SECONDARY_CIRCLE_OUTER_RADIUS_SP);
        CALLOUT_MARGIN_SP = ScreenUtils.dp2px(getContext(), CALLOUT_MARGIN_SP);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Must run first, because every later step reads the injected views and the label array
        // built next would otherwise hold nulls.
        ButterKnife.inject(this);

        mYAxisTextViews = new TextView[]{mTxtYAxis5, mTxtYAxis4, mTxtYAxis3, mTxtYAxis2, mTxtYAxis1, mTxtYAxis0};

        initReclerView();
        initPaints();
        // No GraphSet is bound at inflation, so this draws nothing until bind supplies one.
        loadData();
        loadListeners();

        //hide callout until a value is selected
        mLinCallout.setVisibility(GONE);
    }

    private void initReclerView(){
        mTwowayview.setHasFixedSize(true);
        mTwowayview.setLayoutManager(new ListLayoutManager(getContext(), TwoWayLayoutManager.Orientation.HORIZONTAL));
        mTwowayview.setItemAnimator(new DefaultItemAnimator());
    }

    private void loadListeners() {
        mTwowayview.setOnScrollListener(mCompositeScrollListener);
        mCompositeScrollListener.addListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateCalloutScroll(dx);
            }
        });
    }

    private void updateCalloutScroll(final int scrollX) {
        // dx is the content scroll in pixels, and moving the callout by -dx keeps it over the same
        // item. For example, scrolling 12 px moves it 12 px left.
        mLinCallout.setX(mLinCallout.getX() + scrollX * -1);
    }

    private void initPaints() {
        //dotted line paint
        mDottedPaint = new Paint();
        mDottedPaint.setColor(Color.argb(51, 255,255,255));
        mDottedPaint.setStyle(Paint.Style.STROKE);
        mDottedPaint.setStrokeWidth(2);
        mDottedPaint.setPathEffect(new DashPathEffect(new float[] {
                ScreenUtils.dp2px(getContext(), 6),
                ScreenUtils.dp2px(getContext(), 4)
        }, 0));

        // paint for the selected Y value
        mPrimaryValuePaint = new Paint();
        mPrimaryValuePaint.setDither(true);
        mPrimaryValuePaint.setColor(Color.WHITE);
        mPrimaryValuePaint.setPathEffect(new CornerPathEffect(4));
        mPrimaryValuePaint.setStyle(Paint.Style.STROKE);
        mPrimaryValuePaint.setStrokeWidth(PRIMARY_LINE_STROKE_WIDTH_SP);
        mPrimaryValuePaint.setAntiAlias(true);

        // paint for the selected 3rd party Y value ( on selected section)
        mSecondaryValuePaint = new Paint();
        mSecondaryValuePaint.setDither(true);
        mSecondaryValuePaint.setColor(getContext().getResources().getColor(R.color.line_chart_secondary_value_color));
        mSecondaryValuePaint.setStyle(Paint.Style.STROKE);
        mSecondaryValuePaint.setStrokeWidth(PRIMARY_LINE_STROKE_WIDTH_SP);
        mSecondaryValuePaint.setAntiAlias(true);

        // paint for the 3rd party Y value (on regular sections)
        mSecondaryFillPaint = new Paint();
        mSecondaryFillPaint.setDither(true);
        mSecondaryFillPaint.setColor(getContext().getResources().getColor(R.color.line_chart_secondary_value_color));
        mSecondaryFillPaint.setStyle(Paint.Style.FILL);
        mSecondaryFillPaint.setAntiAlias(true);

        //Zero axis Line paint
        mZeroLinePaint = new Paint();
        mZeroLinePaint.setColor(getContext().getResources().getColor(R.color.line_chart_zero_line_color));
        mZeroLinePaint.setStyle(Paint.Style.STROKE);
        mZeroLinePaint.setStrokeWidth(2);

        mBackgroundPaint = new Paint();
        // Requires the chart's background to be a ColorDrawable, or the cast fails. This color
        // fills the selection circles so they hide the line beneath them.
        mBackgroundPaint.setColor(((ColorDrawable)getBackground()).getColor());
        mBackgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /*
     * PUBLIC METHODS
     */
    @Override
    public void bind(@NonNull GraphSet model) {
        mGraphSet = model;
        // New data can move the zero value to a different height, so the cached line position must
        // be recomputed on the next draw.
        topZeroLineOffset = null;
        drawAll();
    }

    /*
     * PRIVATE METHODS
     */
    private void loadData(){
        drawAll();
    }

    private void drawAll(){
        if(mGraphSet != null) {
            populateYAxis();
            refreshXData();
        }
    }

    private void refreshXData(){
        if(mGraphSet == null){
            mGraphSet = new GraphSet(new ArrayList<DataPoint>(0));
        }

        if(mAdapter == null) {
            // Created once, for the first bound data set. The click listener installed here routes
            // item clicks to selectIndex.
            mAdapter = new BindableRecycleViewAdapter<>
                    (getContext(),
                     R.layout.line_chart_listitem, new ArrayListObservable<DataPoint>(mGraphSet.mData));

            mTwowayview.setAdapter(mAdapter);

            mAdapter.setItemClickListener(new BindableRecycleViewAdapter.ItemClickListener<LineChartListitemView>() {
                @Override
                public void onItemClicked(@NonNull LineChartListitemView view, int position) {
                    selectIndex(view, position);
                }
            });
        }
        else {
            // Later binds swap the collection into the existing adapter instead of building a new
            // one.
            mAdapter.setCollection(new ArrayListObservable<DataPoint>(mGraphSet.mData), true);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    public void drawLinesForChildView(@NonNull Canvas canvas) {
        for(int i = 0; i < mYAxisTextViews.length; i++){
            // Each line runs through the vertical centre of its label, the same points
            // cacheMinMaxOffsets uses as the top and bottom of the scale.
            int lineOffsetToParent = (int) (mYAxisTextViews[i].getTop() + mYAxisTextViews[i].getMeasuredHeight()/2);
            canvas.drawLine(0, lineOffsetToParent, canvas.getWidth(), lineOffsetToParent, mDottedPaint);
        }

        //only draw zero line if the y-axis reaches zero or below
        if(mYMinAmount <= 0) {
            if(topZeroLineOffset == null){
                // Computed from this canvas's height on the first draw after bind, then reused for
                // every column.
                cacheZeroLineOffset(canvas);
            }
            canvas.drawLine(0, topZeroLineOffset, canvas.getWidth(), topZeroLineOffset, mZeroLinePaint);
        }
    }

    /**
     * Draws the primary line through this column. It runs from the previous value one canvas width
     * to the left, through the current value at the centre, to the next value one width to the
     * right. Drawing past both edges lets the segments of neighbouring columns meet. A neighbour
     * without a value is drawn at 0.
     */
    public void drawPrimaryValueLine(Canvas canvas, int position, float currentValue){
        // nextValue and prevValue stay null at the edges of the data set
        float defaultValue = 0.0f;
        Float nextValue = null;
        Float prevValue = null;

        if(position > 0) {
            prevValue = mGraphSet.mData.get(position - 1).getPrimaryValue();
            prevValue = (prevValue != null)?prevValue:defaultValue;
        }
        if(position+1 < mGraphSet.mData.size()) {
            nextValue = mGraphSet.mData.get(position + 1).getPrimaryValue();
            nextValue = (nextValue != null) ?nextValue :defaultValue;
        }

        Path path = new Path();
        if(prevValue != null) {
            path.moveTo(-canvas.getWidth() / 2, valueToScaledPosition(prevValue, canvas));
            path.lineTo(canvas.getWidth() / 2, valueToScaledPosition(currentValue, canvas));
        }
        else{
            path.moveTo(canvas.getWidth() / 2, valueToScaledPosition(currentValue, canvas));
        }
        if(nextValue != null){
            path.lineTo(canvas.getWidth()*1.5f, valueToScaledPosition(nextValue, canvas));
        }
        canvas.drawPath(path, mPrimaryValuePaint);
    }

    public void drawSelectedValue(Canvas canvas, float value){
        float point = valueToScaledPosition(value, canvas);
        // The filled circle in the background color goes first so the line under the point is
        // covered before the ring is stroked.
        canvas.drawCircle(canvas.getWidth() / 2, point, SELECT_CIRCLE_OUTER_RADIUS_SP, mBackgroundPaint);
        canvas.drawCircle(canvas.getWidth() / 2, point, SELECT_CIRCLE_OUTER_RADIUS_SP, mPrimaryValuePaint);
    }

    public void drawSecondaryValue(Canvas canvas, float value){
        float point = valueToScaledPosition(value, canvas);
        canvas.drawCircle(canvas.getWidth() / 2, point, SECONDARY_CIRCLE_OUTER_RADIUS_SP, mSecondaryFillPaint);
    }

    public void drawSelectedSecondaryValue(Canvas canvas, float value){
        float point = valueToScaledPosition(value, canvas);
        canvas.drawCircle(canvas.getWidth() / 2, point, SELECT_CIRCLE_OUTER_RADIUS_SP, mBackgroundPaint);
        canvas.drawCircle(canvas.getWidth() / 2, point, SELECT_CIRCLE_OUTER_RADIUS_SP, mSecondaryValuePaint);
    }

    public void showCallout(View listitemView, Canvas canvas, @Nullable Float value, @Nullable Float secondaryValue, int position){
        // A null value shows 0 as the amount and places the callout at the height of 0.
        value = (value!=null)?value:0.0f;

        mLinCallout.setVisibility(VISIBLE);
        mTxtCalloutTitle.setText("\u20AC " + CurrencyUtils.formatCurrency(value));
        mTxtCalloutDesc.setText((secondaryValue != null)
                ? getContext().getString(R.string.topup_overview_selected_3rdparty) + ": \u20AC " + CurrencyUtils.formatCurrency(secondaryValue)
                : "", ObraviaTextView.BehaviorOnEmpty.GONE);

        // Horizontal centre of the item within its parent list.
        float x = listitemView.getLeft() + listitemView.getMeasuredWidth()/2;
        float y = valueToScaledPosition(value, canvas);

        // set pos callout above the selected value
        mLinCallout.measure(MeasureSpec.makeMeasureSpec(9900, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(9900, MeasureSpec.AT_MOST));
        float spaceTop = y - mLinCallout.getMeasuredHeight();
        float spaceLeft = x - mLinCallout.getMeasuredWidth() / 2;

        float yOffeset = spaceTop - CALLOUT_MARGIN_SP;
        float xOffset = spaceLeft;

        // Top check: place the callout below the value when there is no room above
        if (yOffeset < mLinCallout.getMeasuredHeight() + CALLOUT_MARGIN_SP) {
            // Example: y 80, callout height 40 and margin 15 give yOffeset 25. That is less than
            // 55, so the callout moves below the value to 95.
            yOffeset =  y + CALLOUT_MARGIN_SP;
        }

        // edge checks
        if (position == 0 || mAdapter.getItemCount()-1 == position ) {
            // left edge check
            if (xOffset < CALLOUT_MARGIN_SP + mLinCallout.getMeasuredWidth() / 2)
                xOffset = CALLOUT_MARGIN_SP;

            // right edge check
            if (xOffset > mTwowayview.getMeasuredWidth() - (mLinCallout.getMeasuredWidth() + CALLOUT_MARGIN_SP))
                xOffset = mTwowayview.getMeasuredWidth() - (mLinCallout.getMeasuredWidth() + CALLOUT_MARGIN_SP);
        }

        // Only the first and last positions are clamped horizontally. Other columns keep the
        // centred offset even near the list edges.
        mLinCallout.setY(yOffeset);
        mLinCallout.setX(xOffset);
    }

    /**
     * Larger values give smaller y, which is higher on screen. Example: a scale of 0 to 200,
     * canvas height 300, top offset 20 and bottom offset 30 give a drawable height of 250. Value
     * 50 is a quarter of the scale, giving 250 - 62.5 = 187.5, and 207.5 is returned. This relies
     * on populateYAxis having set mYMinAmount and mTotalScale.
     */
    private float valueToScaledPosition(float value, Canvas canvas){
        if(paddingBotMinOffset == null){
            cacheMinMaxOffsets();
        }

        float offsetValue = value - mYMinAmount;

        float drawableHeight = canvas.getHeight() - paddingTopMaxOffset - paddingBotMinOffset;
        float point = drawableHeight - ((float) offsetValue / mTotalScale) * drawableHeight;

        return point + paddingTopMaxOffset;
    }

    private void cacheMinMaxOffsets() {
        // The bottom offset is the distance from the lowest label's centre to the chart's bottom
        // edge, taken from the chart's measured height, not the canvas height. Both offsets are
        // cached once and nothing shown clears them, so a later relayout keeps the old values.
        paddingBotMinOffset = getMeasuredHeight() - mYAxisTextViews[mYAxisTextViews.length -1].getTop() - mYAxisTextViews[mYAxisTextViews.length -1].getHeight()/2;
        paddingTopMaxOffset = mYAxisTextViews[0].getTop() + mYAxisTextViews[0].getHeight()/2;
    }

    private void cacheZeroLineOffset(Canvas canvas) {
        topZeroLineOffset = valueToScaledPosition(0, canvas);
    }

    private void populateYAxis(){
        float multiplier = 1; // when range up to 50

        float range = mGraphSet.getMaxValue() - mGraphSet.getMinValue();
        // The range picks the rounding unit for both ends: 1 up to 50, 10 up to 100, and 50 above
        // that.
        if (range > 50) multiplier = 10;
        if (range > 100) multiplier = 50;

        // Example: min 12.3 and max 187.6 give range 175.3, so the multiplier is 50. Max becomes
        // 200, min 0, scale 200 and step ceil(200/5) = 40, giving labels 200, 160, 120, 80, 40,
        // 0.
        mYMaxAmount = (float) (Math.ceil(mGraphSet.getMaxValue() / multiplier) * multiplier);
        mYMinAmount = (float) (Math.floor(mGraphSet.getMinValue() / multiplier) * multiplier);
        mTotalScale = mYMaxAmount - mYMinAmount;

        // the labels divide the scale into one step less than their count
        mYStepAmount = (float) Math.ceil(mTotalScale/(Y_AXIS_STEP_COUNT - 1));

        // If y-axis is drawn with values 0.00, 0.00, ...
        if (mYStepAmount == 0) {
            // A scale of 0 gives a step of 0. The labels then rise from the minimum in steps
            // of 10.
            mYStepAmount = 10;
        }
        // Max is rebuilt from min plus five whole steps, so the labels are evenly spaced. Example:
        // min 0 and max 47 give step ceil(9.4) = 10, so max becomes 50 and the labels run 50, 40,
        // 30, 20, 10, 0.
        mYMaxAmount = mYMinAmount + mYStepAmount*(Y_AXIS_STEP_COUNT - 1);
        mTotalScale = mYMaxAmount - mYMinAmount;

        // Fills the labels from the top, each one step below the one before it.
        for (int i = 0 ; i < Y_AXIS_STEP_COUNT && i < mYAxisTextViews.length; i++) {
            TextView mTxtYValue = mYAxisTextViews[i];
            if(mTxtYValue != null){
                mTxtYValue.setText(String.format("%.0f", mYMaxAmount - i*mYStepAmount));
            }
        }
    }

    /*
     * ACTION METHODS
     */
    public void selectIndex(@Nullable LineChartListitemView view, int pos){
        // Leaves only pos selected. A pos outside the data clears every selection.
        for(int i = 0; i < mGraphSet.mData.size(); i++){
            if(i == pos){
                mGraphSet.mData.get(i).setSelected(true);
            }
            else{
                mGraphSet.mData.get(i).setSelected(false);
            }
        }

        // Rebinds every item so each column redraws with its new selection state.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * With smooth set the list animates to the position; otherwise it jumps there directly.
     */
    public void scrollTo(int pos, boolean smooth){
        if(smooth){
            mTwowayview.smoothScrollToPosition(pos);
        }
        else{
            mTwowayview.scrollToPosition(pos);
        }
    }

    /*
     *GETTERS
     */
    public int getVisibleColumns(){
        // Counts the item views currently attached to the list.
        return mTwowayview.getChildCount();
    }

    public void addScrollListener(@NonNull RecyclerView.OnScrollListener listener){
        mCompositeScrollListener.addListener(listener);
    }

    public int getFirstVisibleChildPos(){
        return mTwowayview.getFirstVisiblePosition();
    }
}
