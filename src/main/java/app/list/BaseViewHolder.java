/*
 * Holder type the adapters here cast to and call bind(position) on; by default bind does nothing.
 */
package app.list;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(int position) {}
}
