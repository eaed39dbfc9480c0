/*
 * Lists recordings in a RecyclerView, binding each Record's title, time, format, duration, size
 * and collect and privacy flags into an item_recycler row. The Holder turns a button tap into an
 * action on the Record at that row's adapter position: share, mark as collected or private, open a
 * rename and label dialog, delete, or open. Most actions change the Record in the shared list,
 * report it through OnTouchListener and redraw. The label dialog reports back through the Holder's
 * Dismiss callback, which writes the new title and label into the Record and passes the previous
 * label on to labelOnclick.
 */
package recorder.sound.recorder.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import recorder.sound.recorder.R;
import recorder.sound.recorder.model.Record;
import recorder.sound.recorder.presenter.Interface.DialogListener;
import recorder.sound.recorder.presenter.Interface.OnTouchListener;
import recorder.sound.recorder.ui.view.SwipeItemLayout;
import recorder.sound.recorder.utils.LabelSQL;
import recorder.sound.recorder.utils.ModifyNameDialog;
import recorder.sound.recorder.utils.Utils;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {
    /**
     * This is the caller's list object, so deletes and edits made here change it in place.
     */
    private List<Record> Records;//声明变量
    private Context mContext;//声明变量
    private OnTouchListener onTouchListener;//声明变量

    public MyAdapter(Context context, List<Record> Records, OnTouchListener onTouchListener) {//构造方法，初始化变量
        this.onTouchListener=onTouchListener;
        this.mContext=context;
        this.Records = Records;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {//创建ViewHolder
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_recycler,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {//绑定数据，即将数据一项一项的映射到View中
        Record record=Records.get(position);
        holder.title_text.setText(record.title);
        holder.time_text.setText(record.time);
        holder.format.setText(record.format);
        holder.duration.setText(record.duration);
        // fileSize gets a KB suffix, so 512 shows as 512KB.
        holder.file_size.setText(record.fileSize+"KB");
        // The flags are strings, and only the exact text "true" shows the icon. Both branches are
        // needed because rows are recycled and could still show a previous record's icon. GONE
        // hides the icon without leaving space.
        if (record.ISCollect.equals("true")){
            holder.data_type.setImageResource(R.mipmap.btxm);
            holder.data_type.setVisibility(View.VISIBLE);
        }else {
            holder.data_type.setVisibility(View.GONE);
        }

        if (record.ISPrivacy.equals("true")){
            holder.mBmp.setImageResource(R.mipmap.icn_nosex);
            holder.mBmp.setVisibility(View.VISIBLE);
        }else {
            holder.mBmp.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {//要显示的View数量
        return Records.size();
    }

    public void setRecords(List<Record> records) {//更新列表
        this.Records = records;
        notifyDataSetChanged();
    }

    /**
     * 继承ViewHolder,主要将实例化的View和对应的方法关联起来
     */
    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, DialogListener {
        private TextView title_text, time_text, duration, format, file_size;
        private ImageView data_type, mBmp;
        private SwipeItemLayout root;

        Holder(View itemView) {
            super(itemView);
            title_text = itemView.findViewById(R.id.title_text);
            time_text = itemView.findViewById(R.id.time_text);
            format = itemView.findViewById(R.id.format);
            duration = itemView.findViewById(R.id.duration);
            file_size = itemView.findViewById(R.id.file_size);
            data_type = itemView.findViewById(R.id.data_type);
            mBmp = itemView.findViewById(R.id.bmp);
            View main = itemView.findViewById(R.id.main);
            View share = itemView.findViewById(R.id.share_btn);
            View collect = itemView.findViewById(R.id.collect_btn);
            View mPrivacy = itemView.findViewById(R.id.privacy_btn);
            View mLabel=itemView.findViewById(R.id.label_btn);
            View delete = itemView.findViewById(R.id.delete);
            root=itemView.findViewById(R.id.root);

            // Every action view routes into this Holder's onClick, which tells them apart by id;
            // only main also takes long presses.
            main.setOnClickListener(this);
            main.setOnLongClickListener(this);
            delete.setOnClickListener(this);
            mPrivacy.setOnClickListener(this);
            mLabel.setOnClickListener(this);
            collect.setOnClickListener(this);
            share.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            //处理点击事件
            switch (v.getId()) {
                case R.id.share_btn:
                    //分享
                    Utils.share(mContext, Records.get(getAdapterPosition()).path);
                    break;
                case R.id.collect_btn://收藏
                    // The flag is set before the listener call, so the listener gets the already
                    // updated Record. The full redraw then rebinds the row so the collect icon
                    // appears.
                    Records.get(getAdapterPosition()).ISCollect="true";
                    onTouchListener.CollectOnclick(Records.get(getAdapterPosition()));
                    notifyDataSetChanged();
                    break;
                case R.id.privacy_btn:
                    //隐私空间
                    Records.get(getAdapterPosition()).ISPrivacy="true";
                    onTouchListener.PrivacyOnclick(Records.get(getAdapterPosition()));
                    notifyDataSetChanged();
                    break;
                case R.id.label_btn:
                    //标签
                    ModifyNameDialog dialog = new ModifyNameDialog(mContext, this);
                    LabelSQL labelSQL = new LabelSQL(mContext);
                    // This stays empty unless LabelSQL finds the record's label, so the dialog is
                    // not prefilled with a label missing from the label table.
                    String Tag = "";
                    if (labelSQL.checkLable(Records.get(getAdapterPosition()).label)) {//判断这条记录的标签在数据库中是否存在，如果存在就显示
                        Tag = Records.get(getAdapterPosition()).label;
                    }
                    dialog.show(Records.get(getAdapterPosition()).title, Tag, true, false);
                    break;
                case R.id.delete:
                    //执行删除操作
                    int position = getAdapterPosition();

                    // This requires 0 <= position < size. With 3 records, position 2 is removed and
                    // position 3 is skipped, as is -1 for a row already being removed.
                    if (Records != null && Records.size() > 0 && position >= 0 && (position + 1) <= Records.size()) {
                        // The listener receives the Record before it leaves the list.
                        onTouchListener.DeleteOnclick(Records.get(position));
                        // notifyItemRemoved below animates only this row away instead of redrawing
                        // the whole list.
                        Records.remove(position);
                        //通知adapter，数据集有变化
                        notifyItemRemoved(position);
                    }
                    break;
                case R.id.main:
                    // The listener gets both the Record and its current position.
                    onTouchListener.Onclick(Records.get(getAdapterPosition()),getAdapterPosition());
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.main:
                    // A long press on the row shares the file, the same as the share button.
                    Utils.share(mContext, Records.get(getAdapterPosition()).path);
                    break;
            }
            // Returning true consumes the long press, so the main row's click handler does not
            // also run when the finger lifts.
            return true;
        }

        @Override
        public void Dismiss(String str) {
            // Any result other than "play" is the dialog's edited text. For example, "Memo&Work"
            // sets the title to Memo and the label to Work, while "Memo" alone only renames.
            if (!str.equals("play")) {//判断是否为播放，如果不是播放就执行下面代码，监听弹窗消失的接口
                String la = null;//这里创建了一个临时变量，用来统计的Tag的变更
                if (str.indexOf("&") != -1) {//判断传进来的是否有“&”，如果存在就代表修改了标签
                    la = str.split("&")[0];
                    String label = str.split("&")[1];
                    Records.get(getAdapterPosition()).title =la;
                    // la is reused here: after the title is set, it holds the record's previous
                    // label so that labelOnclick can see what changed.
                    la = Records.get(getAdapterPosition()).label;
                    Records.get(getAdapterPosition()).label = label;
                } else {//如果不存在就代表只修改了名字
                    Records.get(getAdapterPosition()).title = str;
                }
                // This is also called after a rename with no label change, and then la is null.
                onTouchListener.labelOnclick(Records.get(getAdapterPosition()),la);//监听标签发生变化
                notifyDataSetChanged();//更新数据
            }
        }
    }
}
