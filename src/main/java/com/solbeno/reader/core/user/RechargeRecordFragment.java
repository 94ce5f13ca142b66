/*
 * Shows the user's recharge records for one month, picked through onDateSelected from
 * DateMenuFragment and starting at the current month. Each selection sets the toolbar title and
 * loads at once rather than through loadAfterDelay. Every response replaces the adapter's rows,
 * and a failure offers a retry for the same year and month.
 */
package com.solbeno.reader.core.user;

import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.solbeno.reader.R;
import com.solbeno.reader.core.user.adapter.RechargeRecordListAdapter;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.remote.user.RechargeRecord;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;
import com.solbeno.reader.widget.recycleview.decoration.DividerItemDecoration;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class RechargeRecordFragment extends DateMenuFragment {
    private RechargeRecordListAdapter adapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new RechargeRecordListAdapter();
        list.setAdapter(adapter);
        list.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, 1, getColorValue(R.color.bg_grey)));
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so December gives 11 + 1 = 12, matching the month shown in
        // the title.
        onDateSelected(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
    }

    @Override
    public void onDateSelected(int year, int month) {
        toolbar_title.setText(String.format(Locale.CHINA, "%d月-充值记录", month));
        loadRechargeRecords(year, month);
    }

    private void loadRechargeRecords(int year, int month) {
        adapter.showLoading("正在加载");
        // The period string has no zero padding, so July becomes the year followed by "/7".
        DataRepository.getInstance()
                .getRechargeRecords(year + "/" + month)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new Consumer<List<RechargeRecord>>() {
                    @Override
                    public void accept(List<RechargeRecord> records) throws Exception {
                        showRecords(records);
                    }

                    public void showRecords(List<RechargeRecord> items) throws Exception {
                        if (items.isEmpty()) {
                            adapter.showMessageWithIcon("暂无充值记录", R.drawable.ic_load_no_data);
                        } else {
                            adapter.showMessage("已显示全部");
                        }
                        // Replaces the list so that rows from a previously selected month
                        // disappear.
                        adapter.replaceItems(items);
                    }
                }, new ErrorConsumer() {
                    private void retry(int year, int month, View v) {
                        loadRechargeRecords(year, month);
                    }

                    @Override
                    public void onError(KnownException e) {
                        // Captures this call's year and month, so the retry asks for the same
                        // period.
                        e.setActionListener(v -> retry(year, month, v));
                        adapter.showError(e);
                    }
                });
    }
}
