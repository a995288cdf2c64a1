/*
 * Declares the friends screen: a paged friend list chosen by an int type, and a separate
 * friend-data fetch with no arguments.
 */
package com.cybevo.jinmicang.presenter.contract;

import com.cybevo.jinmicang.base.BasePresenter;
import com.cybevo.jinmicang.base.BaseView;
import com.cybevo.jinmicang.model.FriendListModel;
import com.cybevo.jinmicang.model.FriendModel;

public interface FriendsContract {
    interface View extends BaseView {
        void loadFriendList(FriendListModel friendListModel);

        void loadFriendData(FriendModel friendListModel);
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * Both type and page are ints, and the result is a FriendListModel.
         */
        public abstract void getFriendList(int type, int page);


        public abstract void getFriendData();
    }
}
