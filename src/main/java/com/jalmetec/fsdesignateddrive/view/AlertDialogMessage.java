/*
 * Builds one read-only confirm dialog from a list of MessageBean, joined into a single text block.
 * Each entry is title, two spaces, creation time, a newline and the content, with a blank line
 * between entries. "知道了" only closes the dialog. "查看" starts NavigationActivity with the extra
 * page set to "消息", then also closes, because AlertDialogOut closes on both buttons.
 */
package com.jalmetec.fsdesignateddrive.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalmetec.fsdesignateddrive.activity.NavigationActivity;
import com.jalmetec.fsdesignateddrive.bean.MessageBean;
import com.jalmetec.fsdesignateddrive.utils.ActivityUtil;

import java.util.List;

/**
 * Shows the driver's new messages, each as its title, time and content; "查看" opens the messages tab.
 */
public class AlertDialogMessage extends AlertDialogOut {

    /**
     * Must not be null: builder iterates it directly. An empty list gives an empty message.
     */
    private final List<MessageBean> list;

    public AlertDialogMessage(Context context, List<MessageBean> list) {
        super(context);
        this.list = list;
    }

    @Override
    public AlertDialogMessage builder() {
        // Inflates the views first; setTitle, setMsg and the button setters write into them and
        // would fail before this.
        super.builder();
        StringBuilder text = new StringBuilder();
        for (MessageBean bean : list) {
            // The separator goes before every entry but the first, so two messages give "t1
            // time1\nc1\n\nt2  time2\nc2".
            if (text.length() > 0) {
                text.append("\n\n");
            }
            text.append(bean.getMsgtitle()).append("  ").append(bean.getMsgCreateDatetime())
                    .append('\n').append(bean.getMsgContent());
        }
        // A null positive listener leaves the button with closing as its only action.
        setTitle("新消息").setMsg(text.toString()).setPositiveButton("知道了", null)
                .setNegativeButton("查看", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // the messages tab, as home's own message entry opens it
                        Intent intent = new Intent(context, NavigationActivity.class);
                        intent.putExtra("page", "消息");
                        ActivityUtil.getInstance().startIntentActivity(context, intent);
                    }
                });
        return this;
    }
}
