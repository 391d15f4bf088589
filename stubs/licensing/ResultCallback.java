package licensing;

import com.grepix.gikit.GIKitListener;

/**
 * Stand-in for the maker's kit (not served on any registry): hands a licence check's outcome on to
 * the listener it wraps, if any.
 */
public class ResultCallback implements GIKitListener {

    private final GIKitListener listener;

    public ResultCallback(GIKitListener listener) {
        this.listener = listener;
    }

    @Override
    public void success(Object response) {
        if (listener != null) {
            listener.success(response);
        }
    }

    @Override
    public void error(Object error) {
        if (listener != null) {
            listener.error(error);
        }
    }
}
