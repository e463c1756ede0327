package co.sydetia.gr15kko.emoticon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Friends: the recommended-friend list, the rewards and the Kakao invite. */
@RunWith(RobolectricTestRunner.class)
public class FriendTest extends AppTestSupport {

    private MyFriend openFriends(Main main) {
        click(main, R.id.main_btn_3);
        MyMart mart = next(MyMart.class);
        click(mart, R.id.mymart_btns_3);
        MyFriend friends = next(MyFriend.class);
        // The list loads behind the dialog, so the screen can be read only once the dialog has
        // closed.
        await(() -> !friends.loadingDialog.isShowing());
        return friends;
    }

    @Test
    public void aFriendWhoNamedTheUserShowsInTheList() {
        join("행운이", "").finish();
        setDevice("device-2", "01022223333");
        join("복돌이", "행운이").finish();

        // Back on the first device, Intro leads straight to Main, as next asserts.
        setDevice("device-1", "01012345678");
        org.robolectric.Robolectric.buildActivity(Intro.class).setup();
        MyFriend friends = openFriends(next(Main.class));
        assertEquals("1/1명", text(friends, R.id.friend_text_count));
        ListView list = (ListView) friends.findViewById(R.id.myfriend_lists);
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("1", text(row, R.id.myfriend_list_num));
        assertEquals("복돌이", text(row, R.id.myfriend_list_take));
    }

    @Test
    public void rewardButtonsBelowTheirCountAreRefused() {
        MyFriend friends = openFriends(join("행운이", ""));
        assertEquals("0/0명", text(friends, R.id.friend_text_count));
        for (int id : new int[] { R.id.friend_btn_1, R.id.friend_btn_4 }) {
            click(friends, id);
            assertEquals("친구 추천이 부족합니다.", text(dialogView(), R.id.popup_text));
        }
        // The server refuses a reward the friends don't reach as well.
        assertTrue(!CUser.httpRecomEvent(1));
    }

    @Test
    public void kakaoInviteGoesToKakaoTalkOrAsksToInstallIt() {
        Main main = join("행운이", "");
        click(main, R.id.main_btn_kakao);
        // With nothing to handle the kakaolink intent, the button shows an install popup and
        // starts no activity.
        assertEquals("카카오톡을 먼저 설치해 주세요", text(dialogView(), R.id.popup_text));
        assertNull(shadowOf(app).getNextStartedActivity());

        ResolveInfo kakaoTalk = new ResolveInfo();
        kakaoTalk.activityInfo = new ActivityInfo();
        kakaoTalk.activityInfo.packageName = "com.kakao.talk";
        kakaoTalk.activityInfo.name = "com.kakao.talk.Send";
        // Registers an activity for ACTION_SEND on a kakaolink URI, so the app finds Kakao Talk
        // installed.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND, Uri.parse("kakaolink://sendurl")), kakaoTalk);

        // The button is tapped twice to check that a second tap builds the same link, with the
        // text parameter present only once.
        for (int attempt = 0; attempt < 2; attempt++) {
            click(main, R.id.main_btn_kakao);
            Intent sent = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            Uri link = sent.getData();
            assertEquals("kakaolink", link.getScheme());
            assertTrue(link.getQueryParameter("text").endsWith("<행운이>님이 추천하셨습니다"));
            assertEquals("앱 실행하기", link.getQueryParameter("appbutton"));
            assertEquals(1, link.getQueryParameters("text").size());
        }

        MyFriend friends = openFriends(main);
        click(friends, R.id.friend_btn_kakao);
        // The invite from MyFriend carries the member's nickname in the same form.
        assertTrue(shadowOf(app).getNextStartedActivity().getData().getQueryParameter("text").contains("<행운이>"));
    }
}
