package com.fenrelia.thds.input;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenrelia.thds.BaseUtils;

/**
 * Queues show requests to a Handler and keeps at most one HalfScreenInputDialog open.
 */
public class InputDialogHelper extends BaseUtils {

    public InputDialogHelper() {
    }

    private Handler _handler;
    private HalfScreenInputDialog _showDialog;

    private OnHideEditBoxMessageListener onHideEditBoxMessageListener;
    private OnCommitInputListener onCommitInputListener;
    private OnInputMessageListener onInputMessageListener;
    private OnInputClickListener onInputClickListener;

    public interface OnHideEditBoxMessageListener {
        void hideEditBoxMessage(String message);
    }

    public interface OnCommitInputListener {
        void commitInput(String message);
    }

    public interface OnInputMessageListener {
        void inputMessage(String message);
    }

    public interface OnInputClickListener{
        void inputClick(String message);
    }

    public void setOnHideEditBoxMessageListener(OnHideEditBoxMessageListener onHideEditBoxMessageListener) {
        this.onHideEditBoxMessageListener = onHideEditBoxMessageListener;
    }

    public void setOnCommitInputListener(OnCommitInputListener onCommitInputListener) {
        this.onCommitInputListener = onCommitInputListener;
    }

    public void setOnInputMessageListener(OnInputMessageListener onInputMessageListener) {
        this.onInputMessageListener = onInputMessageListener;
    }

    public void setOnInputClickListener(OnInputClickListener onInputClickListener) {
        this.onInputClickListener = onInputClickListener;
    }

    /**
     * Must run before showInputDialog on a thread with a Looper. The no-arg Handler binds to that
     * thread, where the dialog is later built.
     */
    public void StartInputDialogHandler() {

        _handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1: {
                        showEditBoxMessage(getActivity(), msg);
                    }
                    break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * All numeric arguments are decimal strings. A non-numeric value throws NumberFormatException
     * here before anything is queued.
     */
    public void showInputDialog(String content, String maxLength, String posx, String posy, String size, String width, String height) {
        Message message = new Message();
        message.what = 1;
        int xPos = Integer.parseInt(posx);
        int yPos = Integer.parseInt(posy);
        int max = Integer.parseInt(maxLength);
        int iSize = Integer.parseInt(size);
        int iWidth = Integer.parseInt(width);
        int iHeight = Integer.parseInt(height);
        HalfScreenInputDialog.EditBoxMessage editBoxMessage =
                new HalfScreenInputDialog.EditBoxMessage(getActivity(), content, 0, 1, 0, max, xPos, yPos, iSize, iWidth, iHeight);
        message.obj = editBoxMessage;
        _handler.sendMessage(message);
    }

    /**
     * Any open dialog is dismissed first. The listeners are captured now, so setters called later
     * do not reach this dialog. Mode 6 and flag 1 give TYPE_CLASS_TEXT with no suggestions.
     */
    private void showEditBoxMessage(Context context, Message msg) {
        if (_showDialog != null) {
            _showDialog.dismiss();
        }
        HalfScreenInputDialog.EditBoxMessage editBoxMessage = (HalfScreenInputDialog.EditBoxMessage) msg.obj;
        int flag = 1;
        _showDialog = new HalfScreenInputDialog(context, "", editBoxMessage.content, 6, flag, 0, editBoxMessage.maxLength, editBoxMessage.posx, editBoxMessage.posy, editBoxMessage.size, editBoxMessage.width, editBoxMessage.height,onHideEditBoxMessageListener,onCommitInputListener,onInputMessageListener,onInputClickListener);
        _showDialog.show();
    }

    /**
     * Always reports an empty string. _showDialog is only cleared here, so this still runs after
     * the dialog has closed itself.
     */
    public void hideEditBoxMessage() {
        if (_showDialog != null) {
            _showDialog.dismiss();
            _showDialog = null;
            Log.i("FNSDKUnity", "hide has");

            if (onHideEditBoxMessageListener != null)
                onHideEditBoxMessageListener.hideEditBoxMessage("");
            Log.d("###CanelInput:", "这里写死一直返回为空");
        } else {
            Log.i("FNSDKUnity", "hide null");
        }
    }
}
