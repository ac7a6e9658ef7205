/*
 * Wires UserFragment's views and click handlers to the inflated layout, and undoes that wiring on
 * unbind. bind first lets the base binder handle the inherited views and create the unbinder. It
 * then looks up each required view by id and stores it in the matching fragment field. For
 * clickable views it also attaches a debouncing listener that calls the fragment's handler. Every
 * view that gets a listener is also kept in an InnerUnbinder field, which unbind uses to remove
 * that listener before the fragment's fields are nulled, so unbind must follow a completed bind.
 */
package com.calrenor.norsatia.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrenor.norsatia.R;

public class UserFragment$$ViewBinder<T extends UserFragment> extends BaseFragment$$ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The cast needs the base bind to return the object built by the createUnbinder override
        // below; this method stores each listener-bearing view it finds on that object.
        UserFragment$$ViewBinder.InnerUnbinder unbinder = (UserFragment$$ViewBinder.InnerUnbinder) super.bind(finder, target, source);
        View view;
        // findRequiredView fails when the id is absent from the source, and the quoted description
        // names the field or method in that error. castView then converts the result to the
        // field's declared type, such as SimpleDraweeView for myPhoto.
        view = (View) finder.findRequiredView(source, R.id.my_photo_img, "field 'myPhoto'");
        target.myPhoto = finder.castView(view, R.id.my_photo_img, "field 'myPhoto'");
        // Plain View fields need no castView step, so the lookup result is assigned directly.
        target.friendLay = (View) finder.findRequiredView(source, R.id.my_friend_root_layout, "field 'friendLay'");
        view = (View) finder.findRequiredView(source, R.id.user_name, "field 'name'");
        target.name = finder.castView(view, R.id.user_name, "field 'name'");
        view = (View) finder.findRequiredView(source, R.id.user_phone, "field 'phone'");
        target.phone = finder.castView(view, R.id.user_phone, "field 'phone'");
        view = (View) finder.findRequiredView(source, R.id.user_address, "field 'address'");
        target.address = finder.castView(view, R.id.user_address, "field 'address'");
        view = (View) finder.findRequiredView(source, R.id.my_tongqian, "field 'tongqian'");
        target.tongqian = finder.castView(view, R.id.my_tongqian, "field 'tongqian'");
        view = (View) finder.findRequiredView(source, R.id.my_yuanbao, "field 'yuanbao'");
        target.yuanbao = finder.castView(view, R.id.my_yuanbao, "field 'yuanbao'");
        view = (View) finder.findRequiredView(source, R.id.my_bank, "field 'bank'");
        target.bank = finder.castView(view, R.id.my_bank, "field 'bank'");
        // my_sign is both a bound TextView field and a click target. The same view goes into
        // target.sign and into the unbinder, whose reference later lets unbind clear the listener.
        view = (View) finder.findRequiredView(source, R.id.my_sign, "field 'sign' and method 'toSign'");
        target.sign = finder.castView(view, R.id.my_sign, "field 'sign'");
        unbinder.view2131756043 = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the
        // main thread, so a fast double tap runs toSign once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSign();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.my_sign_btn, "field 'signBtn'");
        target.signBtn = finder.castView(view, R.id.my_sign_btn, "field 'signBtn'");
        view = (View) finder.findRequiredView(source, R.id.my_wallet_layout, "field 'walletLay' and method 'toWallet'");
        target.walletLay = view;
        unbinder.view2131756032 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toWallet();
            }
        });
        target.moneyLay = (View) finder.findRequiredView(source, R.id.my_money_layout, "field 'moneyLay'");
        view = (View) finder.findRequiredView(source, R.id.user_copy_right, "field 'copyRight'");
        target.copyRight = finder.castView(view, R.id.user_copy_right, "field 'copyRight'");
        view = (View) finder.findRequiredView(source, R.id.my_income_layout, "field 'income' and method 'income'");
        target.income = view;
        unbinder.view2131756044 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.income();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.app_sys_version, "field 'appVersion'");
        target.appVersion = finder.castView(view, R.id.app_sys_version, "field 'appVersion'");
        target.signView = (View) finder.findRequiredView(source, R.id.ll_my_sign, "field 'signView'");
        view = (View) finder.findRequiredView(source, R.id.my_tongqian_layout, "field 'tongqianView' and method 'tq'");
        target.tongqianView = view;
        unbinder.view2131756035 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toExchange();
            }
        });
        // my_user_layout and my_user_arrow are separate views that both lead to toAccount. Each
        // needs its own listener and its own unbinder field so both can be cleared.
        view = (View) finder.findRequiredView(source, R.id.my_user_layout, "method 'toAccount'");
        unbinder.view2131756026 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toAccount();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.my_user_arrow, "method 'toAccount'");
        unbinder.view2131756031 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toAccount();
            }
        });
        // toShare and toInvite (further down) receive the clicked view p0, while the other
        // handlers take no argument.
        view = (View) finder.findRequiredView(source, R.id.my_invite_layout, "method 'toShare'");
        unbinder.view2131756064 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toShare(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.my_yuanbao_layout, "method 'yb'");
        unbinder.view2131756037 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toYuanbaoWallet();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.my_bank_layout, "method 'bank'");
        unbinder.view2131756039 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bank();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.my_ranking_layout, "method 'toRanking'");
        unbinder.view2131756046 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toRanking();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.my_statistics_layout, "method 'toStatistics'");
        unbinder.view2131756048 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toStatistics();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.my_property_layout, "method 'toProperty'");
        unbinder.view2131756050 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toProperty();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.my_faq_layout, "method 'toFaq'");
        unbinder.view2131756066 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toFaq();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.my_friend_layout, "method 'toFriends'");
        unbinder.view2131756062 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toFriends();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_invite_more, "method 'toInvite'");
        unbinder.view2131756065 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toInvite(p0);
            }
        });
        // As with toAccount, two views, my_set_layout and my_set_arrow, share the set handler,
        // each with its own listener and unbinder field.
        view = (View) finder.findRequiredView(source, R.id.my_set_layout, "method 'set'");
        unbinder.view2131756068 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.set();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.my_set_arrow, "method 'set'");
        unbinder.view2131756070 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.set();
            }
        });
        // The returned unbinder holds every listener-bearing view found in this method; keeping it
        // is what allows the bindings to be released later.
        return unbinder;
    }

    /**
     * Supplies the InnerUnbinder subclass that bind expects to get back from super.bind, so the
     * extra view fields exist for bind to fill.
     */
    @Override
    protected UserFragment$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
        return new UserFragment$$ViewBinder.InnerUnbinder(target);
    }

    /**
     * Holds the views that received click listeners so unbind can detach them; bind writes each
     * field once.
     */
    protected static class InnerUnbinder<T extends UserFragment> extends BaseFragment$$ViewBinder.InnerUnbinder<T> {

        View view2131756026;
        View view2131756031;
        View view2131756032;
        View view2131756035;
        View view2131756037;
        View view2131756039;
        View view2131756043;
        View view2131756044;
        View view2131756046;
        View view2131756048;
        View view2131756050;
        View view2131756062;
        View view2131756064;
        View view2131756065;
        View view2131756066;
        View view2131756068;
        View view2131756070;

        protected InnerUnbinder(T target) {
            super(target);
        }

        @Override
        protected void unbind(T target) {
            // The base unbind runs first, releasing the inherited bindings before this class
            // clears its own.
            super.unbind(target);
            target.myPhoto = null;
            target.friendLay = null;
            target.name = null;
            target.phone = null;
            target.address = null;
            target.tongqian = null;
            target.yuanbao = null;
            target.bank = null;
            // Listeners are removed through the unbinder's own references, because several
            // click-only views, such as view2131756026, have no fragment field. Clearing the
            // listener also drops the anonymous listener's hold on the target fragment.
            view2131756043.setOnClickListener(null);
            target.sign = null;
            target.signBtn = null;
            view2131756032.setOnClickListener(null);
            target.walletLay = null;
            target.moneyLay = null;
            target.copyRight = null;
            view2131756044.setOnClickListener(null);
            target.income = null;
            target.appVersion = null;
            target.signView = null;
            view2131756035.setOnClickListener(null);
            target.tongqianView = null;
            // From here on only listeners are cleared; these views were bound for clicks alone and
            // have no fragment field to null.
            view2131756026.setOnClickListener(null);
            view2131756031.setOnClickListener(null);
            view2131756064.setOnClickListener(null);
            view2131756037.setOnClickListener(null);
            view2131756039.setOnClickListener(null);
            view2131756046.setOnClickListener(null);
            view2131756048.setOnClickListener(null);
            view2131756050.setOnClickListener(null);
            view2131756066.setOnClickListener(null);
            view2131756062.setOnClickListener(null);
            view2131756065.setOnClickListener(null);
            view2131756068.setOnClickListener(null);
            view2131756070.setOnClickListener(null);
        }
    }
}
