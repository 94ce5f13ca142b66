/*
 * Shows the user's consumption records for one month, with the month chosen through onDateSelected
 * from DateMenuFragment. On start it selects the current month. Every selection sets the toolbar
 * title and schedules a delayed load. Each response replaces the adapter's rows, so only one month
 * is shown at a time, and a failed load offers a retry for the same year and month.
 */
package com.solbeno.reader.core.user;

import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.solbeno.reader.R;
import com.solbeno.reader.core.user.adapter.ConsumeRecordListAdapter;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.remote.user.ConsumeRecord;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;
import com.solbeno.reader.widget.recycleview.decoration.DividerItemDecoration;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ConsumeRecordFragment extends DateMenuFragment {
    private ConsumeRecordListAdapter adapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ConsumeRecordListAdapter();
        list.setAdapter(adapter);
        list.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, 1, getColorValue(R.color.bg_grey)));
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives the 1–12 month number used by the title
        // and the query. January gives 0 + 1 = 1.
        onDateSelected(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
    }

    @Override
    public void onDateSelected(int year, int month) {
        toolbar_title.setText(String.format(Locale.CHINA, "%d月-消费记录", month));
        // The title changes at once, while the request waits on loadAfterDelay.
        loadAfterDelay(()->reloadRecords(year, month));
    }

    private void reloadRecords(int year, int month) {
        loadConsumeRecords(year, month);
    }

    private void loadConsumeRecords(int year, int month) {
        adapter.showLoading("正在加载");
        // The period is sent as year, a slash and the month with no zero padding, so March becomes
        // the year followed by "/3".
        DataRepository.getInstance()
                .getConsumeRecords(year + "/" + month)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new Consumer<List<ConsumeRecord>>() {
                    @Override
                    public void accept(List<ConsumeRecord> records) throws Exception {
                        showRecords(records);
                    }

                    public void showRecords(List<ConsumeRecord> items) throws Exception {
                        if (items.isEmpty()) {
                            adapter.showMessageWithIcon("暂无消费记录", R.drawable.ic_load_no_data);
                        } else {
                            adapter.showMessage("已显示全部");
                        }
                        // Replacing rather than appending drops the previous month's rows. The
                        // status message is set just before.
                        adapter.replaceItems(items);
                    }
                }, new ErrorConsumer() {
                    private void retry(int year, int month, View v) {
                        loadConsumeRecords(year, month);
                    }

                    @Override
                    public void onError(KnownException e) {
                        // year and month are this method's parameters, so the retry repeats this
                        // exact period even if another month was selected meanwhile.
                        e.setActionListener(v -> retry(year, month, v));
                        adapter.showError(e);
                    }
                });
    }
}
