package com.jalmetec.fsdesignateddrive.view;

import android.content.Context;

import com.jalmetec.fsdesignateddrive.bean.MessageBean;

import java.util.List;

/**
 * Shows the driver's new messages, each as its title, time and content.
 */
public class AlertDialogMessage extends AlertDialogOut {

    private final List<MessageBean> list;

    public AlertDialogMessage(Context context, List<MessageBean> list) {
        super(context);
        this.list = list;
    }

    @Override
    public AlertDialogMessage builder() {
        super.builder();
        StringBuilder text = new StringBuilder();
        for (MessageBean bean : list) {
            if (text.length() > 0) {
                text.append("\n\n");
            }
            text.append(bean.getMsgtitle()).append("  ").append(bean.getMsgCreateDatetime())
                    .append('\n').append(bean.getMsgContent());
        }
        setTitle("新消息").setMsg(text.toString()).setPositiveButton("知道了", null);
        return this;
    }
}
