package com.brinedor.read.group;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinedor.read.GroupFragment;
import com.brinedor.read.NGroupFragment;
import com.brinedor.read.R;
import com.brinedor.read.group.add.AddWhisperActivity;
import com.brinedor.read.group.add.AddTagsActivity;
import com.brinedor.read.group.add.AddThreadActivity;
import com.brinedor.read.ReadApplication;
import com.brinedor.read.comment.Topic;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GroupShotsTest extends GroupTestBase {

    @Test
    public void shots() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GroupFragment()).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        final LinearLayout groups = (LinearLayout) host.findViewById(R.id.ly_groups);
        waitUntil(new Check() { public boolean done() { return groups.getChildCount() == 6; } });
        shot(host, "group_list");

        FragmentActivity host2 = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host2.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NGroupFragment()).commit();
        host2.getSupportFragmentManager().executePendingTransactions();
        final FragmentActivity h2 = host2;
        waitUntil(new Check() { public boolean done() { return com.brinedor.read.comment.PostManager.getInstance().postsByGroup.get("1") != null; } });
        shot(host2, "ngroup");

        GroupModel g = GroupManager.getInstance().getCommonGroups().get(0);
        final ThreadListActivity list = Robolectric.buildActivity(ThreadListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThreadListActivity.class).putExtra("GROUPMODEL", g)).setup().get();
        waitUntil(new Check() { public boolean done() { return list.adapter != null && list.adapter.getCount() > 5; } });
        shot(list, "thread_list");

        Topic t = new Topic();
        t.bigID = "t-1002";
        final ThreadViewActivity view = Robolectric.buildActivity(ThreadViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThreadViewActivity.class).putExtra("THREADITEM", t)).setup().get();
        waitUntil(new Check() { public boolean done() { return view.commentAdapter != null; } });
        shot(view, "thread_view");

        AddWhisperActivity w = Robolectric.buildActivity(AddWhisperActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddWhisperActivity.class).putExtra("GID", "2")).setup().get();
        shot(w, "whisper_input");
        ((TextView) w.findViewById(R.id.txt_input)).setText("下雨的夜晚想念一个人");
        w.findViewById(R.id.btn_next).performClick();
        shot(w, "whisper_stroke");
        android.view.View sv = w.findViewById(R.id.txt_input_stroke);
        System.out.println("DBG stroke " + sv.getWidth() + "x" + sv.getHeight() + " layoutH=" + ((com.brinedor.read.view.StrokeCenterTextView) sv).getStorkeLayout().getHeight() + " parentH=" + ((android.view.View) sv.getParent()).getHeight());

        AddThreadActivity at = Robolectric.buildActivity(AddThreadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddThreadActivity.class).putExtra("GID", "1")).setup().get();
        shot(at, "add_thread");

        Bitmap bmp = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.rgb(80, 160, 90));
        ((ReadApplication) RuntimeEnvironment.getApplication()).setCachedBitmap(bmp);
        AddTagsActivity tags = Robolectric.buildActivity(AddTagsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddTagsActivity.class).putExtra("GID", "3")).setup().get();
        tags.findViewById(R.id.ly_add_tag).performClick();
        ((TextView) tags.findViewById(R.id.txt_input)).setText("春天");
        tags.findViewById(R.id.btn_input_ok).performClick();
        shot(tags, "add_tags");
    }
}
