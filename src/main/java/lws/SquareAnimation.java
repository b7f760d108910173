package lws;

import com.sun.lwuit.Display;
import com.sun.lwuit.Form;
import com.sun.lwuit.Image;
import com.sun.lwuit.Label;

class SquareAnimation extends Form
{
    Form last;
    public SquareAnimation(Image loadingAnim)
    {
        addComponent(new Label(loadingAnim));
    }

    /**
     * Records the current form, then displays this one. dispose re-shows that form, so show must
     * run first.
     */
    public void show()
    {
        last=Display.getInstance().getCurrent();
        super.show();
    }

    public void dispose()
    {
        last.show();
    }

}
