/*
 * Gives BaseFragment the reward detail layout to inflate and adds no behaviour of its own.
 */
package com.solbeno.reader.core.book.bookdetail;

import com.solbeno.reader.R;
import com.solbeno.reader.base.fragment.BaseFragment;

public class BookDetailRewardFragment extends BaseFragment {



    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_detail_reward;
    }
}
