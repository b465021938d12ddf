package results;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A list of results; its first row is a caption unless the list is empty. */
public abstract class ResultAdapter extends RecyclerView.Adapter {
    public final List items = new ArrayList();
}
