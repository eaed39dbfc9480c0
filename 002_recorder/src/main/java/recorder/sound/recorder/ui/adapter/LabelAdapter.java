/*
 * Shows a list of label strings in a RecyclerView, one inflated label_item_recycler row per
 * string. Each row's Holder reports taps through the LabelListener. A tap on the main area passes
 * the label's shown text to Onclick. A tap on delete passes that text to DeleteOnclick, then
 * removes the entry from the shared list and animates the row out. setRecords swaps in a new list
 * and redraws every row.
 */
package recorder.sound.recorder.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import recorder.sound.recorder.R;
import recorder.sound.recorder.presenter.Interface.LabelListener;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.Holder> {
    /**
     * This holds the caller's list object itself, not a copy, so a row delete also shrinks the
     * caller's list.
     */
    private List<String> LabelTitle;//声明变量
    private Context mContext;//声明变量
    private LabelListener labelListener;//声明变量

    public LabelAdapter(Context context, List<String> LabelTitle,LabelListener labelListener) {//构造方法，初始化变量
        this.labelListener=labelListener;
        this.mContext=context;
        this.LabelTitle = LabelTitle;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {//创建ViewHolder
        View view= LayoutInflater.from(mContext).inflate(R.layout.label_item_recycler,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {//绑定数据，即将数据一项一项的映射到View中
        // The row text is the label string itself, and the click handlers read it back from
        // label_name rather than from the list.
        holder.label_name.setText(LabelTitle.get(position));
    }

    @Override
    public int getItemCount() {//要显示的View数量
        return LabelTitle.size();
    }

    public void setRecords(List<String> LabelTitle) {//更新列表
        this.LabelTitle = LabelTitle;
        // All rows are rebound because the new list may differ at every position.
        notifyDataSetChanged();
    }

    /**
     * 继承ViewHolder,主要将实例化的View和对应的方法关联起来
     */
    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private RelativeLayout label_main;
        private TextView label_name;

        Holder(View itemView) {
            super(itemView);
            label_main = itemView.findViewById(R.id.label_main);
            label_name = itemView.findViewById(R.id.label_name);
            // The delete view is only wired for clicks, so no field keeps it.
            View delete = itemView.findViewById(R.id.label_delete);

            // Both views share this Holder's onClick, which tells them apart by view id.
            label_main.setOnClickListener(this);
            delete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            //处理点击事件
            switch (v.getId()) {
                case R.id.label_main:
                    labelListener.Onclick(label_name.getText().toString());
                    break;
                case R.id.label_delete:
                        int position = getAdapterPosition();
                        // A row already being removed has no position and is left alone.
                        if (position == RecyclerView.NO_POSITION) {
                            break;
                        }
                        // The listener is told first, using the text shown in the row.
                        // notifyItemRemoved then animates only this row out and moves later rows
                        // up one position, so with three labels, deleting position 0 leaves
                        // positions 0 and 1.
                        labelListener.DeleteOnclick(label_name.getText().toString());
                        LabelTitle.remove(position);
                        notifyItemRemoved(position);
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.main:
                    Toast.makeText(v.getContext(), "长按了main，位置为：" + getAdapterPosition(), Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }


    }
}
