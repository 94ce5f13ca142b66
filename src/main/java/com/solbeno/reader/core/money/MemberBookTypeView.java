/*
 * Displays one member book type as a card. The constructors inflate item_member_book into this
 * layout and keep its title, description and two cover views, and setMemberBookType then fills
 * them and makes a tap open the type's route. Each call to setMemberBookType overwrites the text,
 * both images and the click listener.
 */
package com.solbeno.reader.core.money;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbeno.reader.AppInfo;
import com.solbeno.reader.R;
import com.solbeno.reader.data.bean.remote.MemberBookType;
import com.solbeno.reader.utils.imageloader.ImageLoader2;

public class MemberBookTypeView extends RelativeLayout {
    private TextView titleView;
    private TextView descView;
    private ImageView coverView;
    private ImageView cover2View;
    /**
     * The context passed to the constructor, used both for image loading and for starting the
     * route activity.
     */
    private Context context;

    public MemberBookTypeView(Context context) {
        this(context, null);
    }

    public MemberBookTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberBookTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this view as the root attaches the layout's views as children, which lets
        // the findViewById calls below resolve them.
        inflate(context, R.layout.item_member_book, this);
        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);
        coverView = findViewById(R.id.iv_cover);
        cover2View = findViewById(R.id.iv_cover2);
    }

    public void setMemberBookType(MemberBookType memberBookType) {
        titleView.setText(memberBookType.getTitle());
        descView.setText(memberBookType.getDesc());
        ImageLoader2.loadCover(context, coverView, memberBookType.getCover());
        ImageLoader2.loadCover(context, cover2View, memberBookType.getCover2());
        // The lambda captures this memberBookType, so a later call changes both what is shown and
        // where a tap leads.
        setOnClickListener(v -> openRoute(memberBookType, v));
    }

    /**
     * 跳转
     */
    private void openRoute(MemberBookType memberBookType, View view) {
        // The route URI is sent with the app's view action, and the system picks the activity that
        // handles it.
        Intent intent = new Intent(AppInfo.ACTION_VIEW, memberBookType.getRoute());
        context.startActivity(intent);
    }
}
