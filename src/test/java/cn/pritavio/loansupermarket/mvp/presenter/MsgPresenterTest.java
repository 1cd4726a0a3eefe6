/*
 * Checks that opening an unread message marks it read on the server before the view is told to
 * open it. The hook runs inside the recording view when readMsg is delivered. It fetches the first
 * page of system messages straight from the model, so the state it records is the server's at that
 * moment.
 */
package cn.pritavio.loansupermarket.mvp.presenter;

import org.junit.Test;

import java.util.List;

import cn.pritavio.loansupermarket.entity.MsgBean;
import cn.pritavio.loansupermarket.host.Host;
import cn.pritavio.loansupermarket.mvp.contract.MsgContract;
import cn.pritavio.loansupermarket.mvp.model.MsgModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MsgPresenterTest extends PresenterTestBase {

    @Test
    public void anUnreadMessageIsMarkedReadOnTheServerBeforeItOpens() {
        String userId = Host.login(api, "13800138003").getUserId();
        MsgModel model = new MsgModel(c.repositoryManager());
        MsgPresenter p = new MsgPresenter(model, view(MsgContract.View.class), c.rxErrorHandler());
        run(() -> p.refresh(userId));
        // The second item of the refreshed list is used because it is unread, as the next
        // assertion requires.
        @SuppressWarnings("unchecked") MsgBean.ListBean msg = ((List<MsgBean.ListBean>) last.get("onRefresh")).get(1);
        assertEquals(0, msg.getIsReaded());
        // One-element array so the lambda can store the server's isReaded; -1 remains if the hook
        // never found the message.
        int[] readOnServerAtOpen = {-1};
        hook = e -> {
            if (e.equals("readMsg")) for (MsgBean.ListBean m : model.systemMsg(userId, 1, 20).blockingFirst().getData().getList())
                if (m.getPushLogId().equals(msg.getPushLogId())) readOnServerAtOpen[0] = m.getIsReaded();
        };
        p.readMsg(msg);
        assertTrue(Host.idleUntil(() -> events.contains("readMsg")));
        assertSame(msg, last.get("readMsg"));
        // 1 shows the server already had the message read when readMsg reached the view; the next
        // assertion checks that the local bean changed too.
        assertEquals(1, readOnServerAtOpen[0]);
        assertEquals(1, msg.getIsReaded());
    }
}
