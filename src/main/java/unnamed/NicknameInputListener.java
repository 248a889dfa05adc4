/*
 * Takes the text confirmed in the input dialog as the new nickname, storing it on the activity and
 * showing it; the label is ignored and cancelling changes nothing.
 */
package unnamed;

import com.alvetia.travel.activity.mine.AccountEditActivity;

/**
 * 输入的新昵称
 */
public class NicknameInputListener implements InputDialog.Listener {
    private AccountEditActivity activity;

    public NicknameInputListener(AccountEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void complete(String text, String label) {
        activity.nickname = text;
        activity.nicknameText.setText(text);
    }

    @Override
    public void cancel(String text, String label) {
    }
}
