/*
 * Binds a list of BrowsingHistory rows for CircleDynamicCollectionActivity, reusing row views
 * through ViewHolder. A delete goes through the DeleteClickListener made on each bind, then
 * deleteHistory, which shows progressDialog and sends a collect request through the
 * CollectionLoader. DeleteHistoryCallback then works on this adapter's histories, selectedPosition
 * and historyId. The histories list is held rather than copied, so the activity and the adapter
 * see the same rows.
 */
package com.selvono.android.common.ui.homepage;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvono.android.common.model.callback.CollectionLoader;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.BrowsingHistory;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshListView;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;

/**
 * List adapter for collected items. Rows show title, comment count and nickname, plus a delete
 * button while delete mode is on.
 */
public class CollectionAdapter extends BaseAdapter {

   /**
    * Serves as the inflater context and as the source of the selected row read in bindView.
    */
   CircleDynamicCollectionActivity activity;
   /**
    * Only collect is called on it, from deleteHistory.
    */
   CollectionLoader commentService;
   ArrayList<BrowsingHistory> histories;
   /**
    * Starts off, so no delete button shows until setDeleteMode(true) and a redraw.
    */
   boolean deleteMode = false;
   boolean enabled = true;
   /**
    * Inflated for each new row, so it must contain every id looked up in getView.
    */
   int itemLayoutRes;

   /**
    * Row position of the pending delete; set before deleteHistory and used by the delete callback
    * to remove that row.
    */
   int selectedPosition;
   // 删除时，删除的ID
   int historyId;
   /**
    * Created once in the constructor and reused for every delete.
    */
   Dialog progressDialog;

   /**
    * One callback serves every delete and reads selectedPosition and historyId, so overlapping
    * deletes share those fields.
    */
   ResultCallback<EntityWrapper> deleteCallback = new DeleteHistoryCallback(
         this);

   public CollectionAdapter(PullToRefreshListView view,
         ArrayList<BrowsingHistory> histories, int itemLayoutRes,
         CollectionLoader commentService, CircleDynamicCollectionActivity activity) {
      super();
      this.commentService = commentService;
      this.activity = activity;
      this.histories = histories;
      this.itemLayoutRes = itemLayoutRes;
      this.progressDialog = UIHelper
            .createLoadingDialog(this.activity);
   }

   @Override
   public int getCount() {
      // The count follows histories directly, so removing an entry and calling
      // notifyDataSetChanged drops its row.
      return histories.size();
   }

   @Override
   public Object getItem(int position) {
      // Rows are read straight from histories by position; getItem and getItemId return fixed
      // values.
      return null;
   }

   @Override
   public long getItemId(int position) {
      return 0;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      // Read before any view work, so position must be below histories.size().
      BrowsingHistory history = histories.get(position);
      ViewHolder viewHolder;
      // With no row to reuse, one is inflated, its views are found once and the holder is stored
      // as the tag; a reused row gets its holder back from the tag.
      if (convertView == null) {
         viewHolder = new ViewHolder();
         // Inflated without a parent, so the layout params of the row root in the XML are not
         // applied.
         convertView = LayoutInflater.from(activity).inflate(itemLayoutRes,
               null);
         viewHolder.titleView = (TextView) convertView
               .findViewById(R.id.content);
         viewHolder.commentCountView = (TextView) convertView
               .findViewById(R.id.tv_dynamic_comment_btn);
         viewHolder.nicknameView = (TextView) convertView
               .findViewById(R.id.tv_name);
         viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
         viewHolder.deleteButton = (Button) convertView
               .findViewById(R.id.btn_delete);
         viewHolder.pointsView = (ImageView) convertView
               .findViewById(R.id.points);
         convertView.setTag(viewHolder);
      } else {
         viewHolder = (ViewHolder) convertView.getTag();
      }
      // Runs for new and reused rows alike, so every holder view is set again here.
      bindView(history, viewHolder, position, convertView);
      return convertView;
   }

   public void bindView(BrowsingHistory history, ViewHolder viewHolder,
         int position, View view) {
      // The dot shows when the two comment ids differ, except on the row the activity has
      // selected.
      if ((history.getLastCommentId() != history.getNewLastCommentId()) && (activity.selectedPosition == -1 || activity.selectedPosition != position)) {
         // With comment ids 5 and 7 and the activity's selectedPosition at -1, for example, the
         // dot shows; with selectedPosition equal to this row it stays hidden.
         viewHolder.pointsView.setVisibility(View.VISIBLE);
      } else {
         viewHolder.pointsView.setVisibility(View.GONE);
      }
      // For this layout the time is always hidden and the comment count always shown.
      viewHolder.timeView.setVisibility(View.GONE);
      viewHolder.commentCountView.setVisibility(View.VISIBLE);
      viewHolder.titleView.setText(history.getTitle());
      // Appending an empty string makes the number text, since setText with a bare int is taken as
      // a resource id.
      viewHolder.commentCountView.setText(history.getCommentNum() + "");
      viewHolder.nicknameView.setText(history.getNickName());
      // Visibility is set both ways because a recycled row may carry the other state.
      if (deleteMode) {
         viewHolder.deleteButton.setVisibility(View.VISIBLE);
      } else {
         viewHolder.deleteButton.setVisibility(View.GONE);
      }
      // A new listener on every bind, so a recycled row deletes the item it now shows.
      viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this,
            position, history));
   }

   public void deleteHistory(BrowsingHistory history) {
      // Kept for the callback, which removes the same id from the local history store.
      historyId = history.getId();
      progressDialog.show();
      // Sends the item id with its newest comment id; the progress dialog stays up until the
      // callback dismisses it.
      commentService.collect(activity, deleteCallback, historyId,
            0, history.getNewLastCommentId());

   }

   /**
    * Rows change only on their next bind, e.g. after notifyDataSetChanged.
    */
   public void setDeleteMode(boolean deleteMode) {
      this.deleteMode = deleteMode;
   }

   public void setEnabled(boolean enabled) {
      // Only stores the flag.
      this.enabled = enabled;
   }

   /**
    * Holds the views found once per inflated row, so rebinding a reused row needs no findViewById.
    */
   public class ViewHolder {
      public ImageView pointsView;
      public TextView titleView;
      public TextView commentCountView;
      public TextView nicknameView;
      public TextView timeView;
      public Button deleteButton;
   }

}
