/*
 * Shows the home product list as a horizontal strip of product-type tabs above a ViewPager of
 * ProductListFragment pages, with a drop-down menu that holds a money-range list and a sort list.
 * initData builds the menus and the tab adapter, wires the clicks, then asks the presenter for
 * product types. updateProductType answers that request: it puts a "全部" tab first, builds one page
 * fragment per tab, and only then attaches the pager adapter. Tab clicks and page swipes both keep
 * each TabBean's select flag, typeId and currentPosition in step. Money and sort choices are
 * stored in fields and sent only to the page at currentPosition.
 */
package cn.pritavio.loansupermarket.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.app.EventBusTags;
import cn.pritavio.loansupermarket.di.component.DaggerHomeTabProductComponent;
import cn.pritavio.loansupermarket.di.module.HomeTabProductModule;
import cn.pritavio.loansupermarket.entity.MenuByMoneyBean;
import cn.pritavio.loansupermarket.entity.MenuSmartOrderBean;
import cn.pritavio.loansupermarket.entity.MoneyRange;
import cn.pritavio.loansupermarket.entity.ProductQueryParam;
import cn.pritavio.loansupermarket.entity.TabBean;
import cn.pritavio.loansupermarket.mvp.contract.HomeTabProductContract;
import cn.pritavio.loansupermarket.mvp.presenter.HomeTabProductPresenter;
import cn.pritavio.loansupermarket.mvp.ui.AppFragment;
import cn.pritavio.loansupermarket.mvp.ui.adapter.commonadapter.CommonAdapter;
import cn.pritavio.loansupermarket.mvp.ui.adapter.commonadapter.CommonViewHolder;
import cn.pritavio.loansupermarket.mvp.view.scrollmenu.ScrollMenuLayout;
import cn.pritavio.loansupermarket.utils.MetaDataUtil;

import com.jakewharton.rxbinding2.view.RxView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.third.Utils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * ================================================
 * 首页产品列表所有FragmentContainer
 * ================================================
 */
public class HomeTabProductFragment extends AppFragment<HomeTabProductPresenter> implements HomeTabProductContract.View {

    @BindView(R.id.rv_tab)
    RecyclerView rvTtab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.scroll_menu)
    ScrollMenuLayout scrollMenu;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_smart)
    TextView tvSmart;

    /**
     * Shared by the tab adapter and the pager adapter. Index i here is the same page as
     * fragments.get(i), and getCount returns this list's size.
     */
    private List<TabBean> tabBeans = new ArrayList<>();
    private CommonAdapter<TabBean> tabAdapter;
    private CommonAdapter<MenuByMoneyBean> adapterMoney;
    private CommonAdapter<MenuSmartOrderBean> adapterSmart;

    /**
     * One page per entry in tabBeans, in the same order. initFragments fills it, and it stays
     * empty until product types arrive.
     */
    private List<ProductListFragment> fragments = new ArrayList<>();
    /**
     * typeId follows the selected tab. sort holds the value of the last chosen sort item and is
     * null until one is picked.
     */
    private String typeId = null,sort = null;


    /**
     * Bounds from the last chosen money item, null until a choice is made. initFragments copies
     * them into each new page's query params.
     */
    private String moneyMin = null,moneyMax = null;
    private ProductListViewPagerAdapter pagerAdapter;
    /**
     * Index of the selected tab and page, starting at 0. Money and sort choices are sent only to
     * fragments.get(currentPosition).
     */
    private int currentPosition;

    /**
     * Manifest meta-data VEST_APP_ID. Comparing it with EventBusTags.APP_ID_JBD chooses between
     * two sets of layouts and tab styling.
     */
    private int appid;
    public static HomeTabProductFragment newInstance() {
        return new HomeTabProductFragment();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerHomeTabProductComponent
                .builder()
                .appComponent(appComponent)
                .homeTabProductModule(new HomeTabProductModule(this))
                .build()
                .inject(this);

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before inflating because getLayoutId depends on it. getTopTabLayout and
        // getLayoutIdMoney, called later from initData, also rely on it.
        appid =  MetaDataUtil.getAppMetaDataInt(Utils.getContext(),"VEST_APP_ID");
        return inflater.inflate(getLayoutId(), container, false);
    }

    private int getLayoutId() {
        return EventBusTags.APP_ID_JBD == appid? R.layout.fragment_home_tab_product_new: R.layout.fragment_home_tab_product;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initMenu creates adapterMoney and adapterSmart, which tab clicks refresh. initTab
        // creates tabAdapter, which updateProductType needs when the presenter answers
        // getProductType.
        initMenu();
        initTab();
        initClicks();

        mPresenter.getProductType();
        // Only the APP_ID_JBD layout is searched for the title view here. getView is non-null
        // because initView has already returned the inflated view.
        if(EventBusTags.APP_ID_JBD == appid){
            ((TextView)getView().findViewById(R.id.title)).setText("贷款");
            tvMoney.setTextSize(15f);
        }

    }


    /**
     * Called from updateProductType after initFragments, because the adapter hands out prebuilt
     * fragments by position.
     */
    private void initViewPager(){
        pagerAdapter = new ProductListViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive, so their list state
        // survives short swipes.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                for(TabBean bean: tabBeans){
                    bean.setSelect(false);
                }
                tabBeans.get(position).setSelect(true);
                tabAdapter.notifyDataSetChanged();
                typeId = tabBeans.get(position).getTypeId();
                currentPosition = position;
                fragments.get(position).typeId(tabBeans.get(position).getTypeId());
            }
            @Override
            public void onPageScrollStateChanged(int state) { }
        });
    }


    private void initTab(){
        rvTtab.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));

        // Each row's click handler captures its own tabBean and position, so selection is
        // single-choice: all flags are cleared, then one is set.
        tabAdapter = new CommonAdapter<TabBean>(getContext(), getTopTabLayout(),tabBeans) {
            @Override
            public void convert(CommonViewHolder holder, TabBean tabBean, int position) {
                // The APP_ID_JBD layout shows selection through a drawable level (1 selected, 0
                // not). The other layout toggles an indicator view, the text size (16 vs 15) and
                // the text color.
                if(EventBusTags.APP_ID_JBD == appid){
                    holder.setDrawableLever(R.id.tv_title,tabBean.isSelect() ?1 :0);
                }else{
                    holder.setVisibility(R.id.v,tabBean.isSelect() ? View.VISIBLE : View.INVISIBLE)
                            .setTextSize(R.id.tv_title,tabBean.isSelect() ? 16 : 15)
                            .setTextCorlor(R.id.tv_title,tabBean.isSelect() ? R.color.colorText333 : R.color.colorText999);
                }


                holder.setText(R.id.tv_title,tabBean.getTypeName())
                        .setOnItemClickListener(v->{
                    for(TabBean bean: tabBeans){
                        bean.setSelect(false);
                    }
                    tabBean.setSelect(true);
                    notifyDataSetChanged();
                    typeId = tabBean.getTypeId();
                    currentPosition = position;
                    // Clears the highlight in both menu lists and redraws them. The moneyMin,
                    // moneyMax and sort fields keep their values.
                    MenuByMoneyBean.initSelect();
                    MenuSmartOrderBean.initSelect();
                    adapterMoney.notifyDataSetChanged();
                    adapterSmart.notifyDataSetChanged();
                    // When the index differs, ViewPager fires onPageSelected, which repeats the
                    // selection and passes typeId to the page. If the same tab is clicked again,
                    // the page listener does not run.
                    viewPager.setCurrentItem(position);

                });
            }
        };
        rvTtab.setAdapter(tabAdapter);
    }

    private int getTopTabLayout() {
        return EventBusTags.APP_ID_JBD == appid? R.layout.recycler_item_pro_tab_new: R.layout.recycler_item_pro_tab;
    }

    @SuppressLint("CheckResult")
    private void initClicks() {
        // The Disposables returned by subscribe are not kept, which is why CheckResult is
        // suppressed. Index 0 is the money menu and index 1 is the sort menu.
        RxView.clicks(tvMoney).subscribe(v -> {showMenu(0);});
        RxView.clicks(tvSmart).subscribe(v -> {showMenu(1);});
    }

    /**
     * Acts as a toggle: if no menu is showing, it opens the given child; otherwise it dismisses
     * with that index.
     */
    private void showMenu(int position) {
        if (!scrollMenu.isMenuShowing()) {
            scrollMenu.showMenu(position);
        } else {
            scrollMenu.dismissMenu(position);
        }
    }

    private void initMenu() {

        // Child order sets the menu indices (money 0, smart 1). These children must be added
        // before the findViewById calls below can find rv_money and rv_smart.
        scrollMenu.addMenuChild(R.layout.layout_menu_money);
        scrollMenu.addMenuChild(R.layout.layout_menu_smart);

        // A label is highlighted only while its own menu is showing. For example, (isShow=true,
        // position=1) gives tvSmart the selected color and the pressed arrow, while tvMoney stays
        // grey with the normal arrow.
        scrollMenu.setListener((isShow, position) -> {
            tvMoney.setTextColor(ContextCompat.getColor(getContext(), position==0 && isShow?R.color.tab_text_color_selected: R.color.colorText999));
            tvMoney.setCompoundDrawablesWithIntrinsicBounds(null, null,ContextCompat.getDrawable(getContext(), position==0 && isShow ? R.mipmap.product_drop_down_p : R.mipmap.product_drop_down_n), null);
            tvSmart.setTextColor(ContextCompat.getColor(getContext(), position==1?isShow?R.color.tab_text_color_selected: R.color.colorText999: R.color.colorText999));
            tvSmart.setCompoundDrawablesWithIntrinsicBounds(null, null,ContextCompat.getDrawable(getContext(), position==1 && isShow ? R.mipmap.product_drop_down_p : R.mipmap.product_drop_down_n), null);
        });

        RecyclerView rvMoney = (RecyclerView)scrollMenu.findViewById(R.id.rv_money);
        RecyclerView rvsSmart = (RecyclerView)scrollMenu.findViewById(R.id.rv_smart);

        rvMoney.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        rvsSmart.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));

        // The item list and the select flags come from static methods on MenuByMoneyBean. That is
        // why MenuByMoneyBean.initSelect() can clear every row before one is marked.
        adapterMoney = new CommonAdapter<MenuByMoneyBean>(getContext(),getLayoutIdMoney(), MenuByMoneyBean.initMenuBeans()) {
            @Override
            public void convert(CommonViewHolder holder, MenuByMoneyBean menuByMoneyBean, int position) {
                holder.setText(R.id.tv,menuByMoneyBean.getLabel())
                        .setTextCorlor(R.id.tv,menuByMoneyBean.isSelect()? R.color.tab_text_color_selected:R.color.colorText999)
                        .setOnItemClickListener(v -> {
                    // Single choice: all flags are cleared, the tapped item is marked, and the
                    // menu closes. Its bounds are then wrapped in a MoneyRange and sent to the
                    // visible page.
                    MenuByMoneyBean.initSelect();
                    menuByMoneyBean.setSelect(true);
                    notifyDataSetChanged();

                    scrollMenu.dismissMenu(0);
                    moneyMin = menuByMoneyBean.getMoneyMin();
                    moneyMax = menuByMoneyBean.getMoneyMax();
                    MoneyRange range = new MoneyRange();
                    range.setMoneyMin(moneyMin);
                    range.setMoneyMax(moneyMax);
                    // Guards the window before updateProductType has built any pages, when
                    // currentPosition would index an empty list.
                    if(fragments.size() > 0){
                        fragments.get(currentPosition).moneyRangeUpdate(range);
                    }

                });

            }
        };
        rvMoney.setAdapter(adapterMoney);

        adapterSmart = new CommonAdapter<MenuSmartOrderBean>(getContext(), R.layout.recycler_item_menu_smart, MenuSmartOrderBean.initBeans()) {
            @Override
            public void convert(CommonViewHolder holder, MenuSmartOrderBean bean, int position) {
                holder.setText(R.id.tv_left,bean.getLeft())
                        .setText(R.id.tv_right,bean.getRight())
                        .setTextCorlor(R.id.tv_left,bean.isSelect() ?R.color.tab_text_color_selected : R.color.colorText999)
                        .setTextCorlor(R.id.tv_right,!bean.isSelect() ?R.color.colorText999 : R.color.tab_text_color_selected)
                        .setOnItemClickListener(v -> {
                            // Same single-choice pattern as the money list. The item's value
                            // becomes sort and is passed to the current page's sortUpdate.
                            MenuSmartOrderBean.initSelect();
                            bean.setSelect(true);
                            notifyDataSetChanged();
                            scrollMenu.dismissMenu(1);
                            sort = bean.getValue();
                            if(fragments.size() > 0){
                                fragments.get(currentPosition).sortUpdate(sort);
                            }
                        });
            }
        };
        rvsSmart.setAdapter(adapterSmart);
    }

    private int getLayoutIdMoney() {
        return EventBusTags.APP_ID_JBD == appid ? R.layout.recycler_item_menu_money_new: R.layout.recycler_item_menu_money;
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void updateProductType(List<TabBean> list) {
        // A null list still produces one tab, the "全部" entry added below.
        if(list != null) tabBeans.addAll(list);
        // Inserted at index 0 with a null type id and preselected, so page 0 matches the pager's
        // initial item. For example, three returned types give four tabs and four fragments.
        TabBean firstBean = new TabBean("全部",null);
        firstBean.setSelect(true);
        tabBeans.add(0,firstBean);
        tabAdapter.notifyDataSetChanged();
        initFragments();

        initViewPager();
    }



    /**
     * Clears first so the list holds exactly one fragment per tab. Each query param takes the
     * tab's typeId plus the current money range and sort, which are null if nothing has been
     * chosen yet.
     */
    private void initFragments() {
        fragments.clear();
        int siza = tabBeans.size();
        for (int i = 0; i < siza; i++){
            ProductQueryParam queryParam = new ProductQueryParam();
            queryParam.setTypeId(tabBeans.get(i).getTypeId());
            queryParam.setMoneyMin(moneyMin);
            queryParam.setMoneyMax(moneyMax);
            queryParam.setSort(sort);
            fragments.add(ProductListFragment.newInstance(queryParam));
        }
    }

    /**
     * Inner class so it can read the fragment's lists. getItem returns the prebuilt instance
     * rather than creating one, and FragmentPagerAdapter keeps pages attached in the child
     * FragmentManager.
     */
    public class ProductListViewPagerAdapter extends FragmentPagerAdapter {
        ProductListViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Equal to fragments.size() because initFragments builds exactly one page per tab
            // before this adapter is attached.
            return tabBeans.size();
        }
    }

}
