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
     * Only records the current form and does not display this one. dispose re-shows that form, so
     * show must run first.
     */
    public void show()
    {
        last=Display.getInstance().getCurrent();
    }

    public void dispose()
    {
        last.show();
    }

}
