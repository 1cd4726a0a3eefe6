/*
 * Exercises the product tab of HomeTabActivity: its type tabs, the money and sort menus, and the
 * empty view of a list page. setUp logs in, launches home, clicks tab 1 and finds the
 * HomeTabProductFragment by type. Each list page is a ProductListFragment that page() looks up in
 * the child fragment manager by its android:switcher tag for view_pager. names() reads a page by
 * binding every adapter row, not only the laid-out ones.
 */
package cn.pritavio.loansupermarket.mvp.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.host.Host;
import cn.pritavio.loansupermarket.mvp.ui.activity.HomeTabActivity;
import cn.pritavio.loansupermarket.standin.ApiStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTabProductFragmentTest {
    private ApiStandIn api;
    private ActivityController<HomeTabActivity> controller;
    private HomeTabProductFragment products;

    @Before
    public void setUp() {
        api = Host.startApi();
        Host.login(api, "13800000001");
        controller = Host.launch(HomeTabActivity.class, new Intent());
        HomeTabActivity home = controller.get();
        ((ViewGroup) home.findViewById(R.id.ll_home_tabs)).getChildAt(1).performClick();
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof HomeTabProductFragment) products = (HomeTabProductFragment) f;
    }

    @After
    public void tearDown() {
        // The activity is taken down before the server it talks to stops.
        controller.pause().stop().destroy();
        api.stop();
    }

    @Test
    public void typesMoneyAndSortReloadTheListWithTheFilterAndTheEmptyViewRetries() {
        RecyclerView types = products.getView().findViewById(R.id.rv_tab);
        // Waits for five type tabs and ten products on the first page together, so later taps
        // start from a loaded screen.
        assertTrue(Host.idleUntil(() -> types.getAdapter().getItemCount() == 5 && names(page(0)).size() == 10));
        assertEquals("全部", text(tab(types, 0), R.id.tv_title));
        assertEquals("小额极速", text(tab(types, 1), R.id.tv_title));

        tab(types, 1).performClick();
        assertTrue(Host.idleUntil(() -> names(page(1)).equals(Arrays.asList("白鹭钱包", "青松速借", "云朵借款", "竹林易借",
                "雨燕闪贷", "海贝快贷", "石榴钱包", "飞鸟速借"))));
        // Row 3 of the money menu narrows tab 1's eight products to three; row 2 of the sort menu
        // then keeps those three but reorders them.
        choose(R.id.tv_money, R.id.rv_money, 3);
        assertTrue(Host.idleUntil(() -> names(page(1)).equals(Arrays.asList("青松速借", "云朵借款", "飞鸟速借"))));
        choose(R.id.tv_smart, R.id.rv_smart, 2);
        assertTrue(Host.idleUntil(() -> names(page(1)).equals(Arrays.asList("云朵借款", "飞鸟速借", "青松速借"))));

        tab(types, 3).performClick();
        assertTrue(Host.idleUntil(() -> names(page(3)).size() == 5));
        choose(R.id.tv_money, R.id.rv_money, 1);
        View empty = page(3).getView().findViewById(R.id.ll_empty);
        // Row 1 of the money menu leaves tab 3 with no products, which must show the empty view.
        assertTrue(Host.idleUntil(() -> empty.getVisibility() == View.VISIBLE && names(page(3)).isEmpty()));
        empty.performClick();
        // Tapping the empty view hides it at once while it reloads; the same filter then brings it
        // back.
        assertEquals(View.GONE, empty.getVisibility());
        assertTrue(Host.idleUntil(() -> empty.getVisibility() == View.VISIBLE));
    }

    private static View tab(RecyclerView types, int position) {
        // findViewHolderForAdapterPosition only finds rows that are laid out, so the list scrolls
        // there and idles first; an unlaid position would give null.
        types.scrollToPosition(position);
        Host.idle();
        return types.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens a menu from its header and taps one of its rows. */
    private void choose(int header, int menu, int row) {
        products.getView().findViewById(header).performClick();
        Host.idle();
        tab(products.getView().findViewById(menu), row).performClick();
        Host.idle();
    }

    private ProductListFragment page(int position) {
        // Null until the pager has created that page; names() then returns an empty list.
        return (ProductListFragment) products.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    /** The product names of the page's list, each row bound as the list binds it. */
    private static List<String> names(ProductListFragment page) {
        List<String> names = new ArrayList<>();
        // A missing page or view counts as no names, so idleUntil checks can poll before the page
        // exists.
        if (page == null || page.getView() == null) return names;
        RecyclerView rv = page.getView().findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = rv.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for each position, so rows outside the screen
            // are counted too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            names.add(text(holder.itemView, R.id.tv_name));
        }
        return names;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
