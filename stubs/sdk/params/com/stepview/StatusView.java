// Stand-in for the stepview library (params.com.stepview.StatusView), which no registry serves: a plain
// row of numbered step labels; steps up to the current one are marked done, the current one is bold.
package params.com.stepview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class StatusView extends LinearLayout {

    private int stepCount;
    private int currentCount;
    private List<String> statusList = new ArrayList<>();

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
        render();
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
        render();
    }

    public List<String> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<String> statusList) {
        this.statusList = statusList != null ? new ArrayList<>(statusList) : new ArrayList<>();
        render();
    }

    private void render() {
        removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        for (int step = 1; step <= stepCount; step++) {
            TextView label = new TextView(getContext());
            String name = step - 1 < statusList.size() ? statusList.get(step - 1) : "";
            label.setText(step <= currentCount ? "\u2713 " + name : step + " " + name);
            label.setTypeface(null, step == currentCount ? Typeface.BOLD : Typeface.NORMAL);
            label.setPadding(padding, padding, padding, padding);
            addView(label);
        }
    }
}
