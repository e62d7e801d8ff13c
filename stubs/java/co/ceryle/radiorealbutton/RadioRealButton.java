// Stand-in for the RadioRealButton library's button (not served here): a text button of a
// RadioRealButtonGroup, purple with amber text when selected, dark with white text otherwise.
package co.ceryle.radiorealbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class RadioRealButton extends TextView {

    public RadioRealButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setBackgroundColor(selected ? 0xFF6A1B9A : 0xFF303030);
        setTextColor(selected ? 0xFFFFB400 : 0xFFFFFFFF);
    }

    @Override
    public boolean performClick() {
        if (getParent() instanceof RadioRealButtonGroup) {
            ((RadioRealButtonGroup) getParent()).select(this);
        }
        return super.performClick();
    }
}
