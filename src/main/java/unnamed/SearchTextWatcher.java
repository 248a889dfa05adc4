/*
 * Text watcher with two owners, one per constructor. For SearchContactActivity it reloads the
 * current fragment's full list when the box is cleared. For HotelServiceSearchActivity it shows
 * the clear button only while there is text. The contactActivity check picks the path.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.alvetia.travel.activity.hotel.HotelServiceSearchActivity;
import com.alvetia.travel.activity.xmpp.FansFragment;
import com.alvetia.travel.activity.xmpp.SearchContactActivity;
import com.alvetia.travel.activity.xmpp.ShareGroupFragment;

/**
 * 酒店服务搜索框: 有字时显示清空按钮; 联系人搜索框: 清空后重新列出全部
 */
public class SearchTextWatcher implements TextWatcher {
    private HotelServiceSearchActivity hotelServiceSearchActivity;

    public SearchTextWatcher(HotelServiceSearchActivity activity) {
        this.hotelServiceSearchActivity = activity;
    }

    private SearchContactActivity contactActivity;

    public SearchTextWatcher(SearchContactActivity activity) {
        this.contactActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (contactActivity != null) {
            // Only an empty box triggers a reload; non-empty text does nothing here.
            if (s.length() == 0) {
                // Mode 2 casts the current fragment to ShareGroupFragment and any other mode to
                // FansFragment, so the mode and the fragment type must agree.
                if (SearchContactActivity.getMode(contactActivity) == 2) {
                    ((ShareGroupFragment) SearchContactActivity.getCurrentFragment(contactActivity)).setKeyword("");
                    ((ShareGroupFragment) SearchContactActivity.getCurrentFragment(contactActivity)).loadGroups();
                } else {
                    ((FansFragment) SearchContactActivity.getCurrentFragment(contactActivity)).setNickname("");
                    ((FansFragment) SearchContactActivity.getCurrentFragment(contactActivity)).loadFans();
                }
            }
            // The return keeps the contact path away from the hotel clear button, whose field is
            // null here.
            return;
        }
        // e.g. typing one character shows the button; deleting it sets GONE, so the button takes
        // no space.
        HotelServiceSearchActivity.getClearButton(hotelServiceSearchActivity).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
