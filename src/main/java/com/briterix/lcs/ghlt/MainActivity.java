/*
 * Shows one of four tab fragments at a time in a single container, switched by a bottom radio
 * group or by a broadcast. The radio group listener maps each button id to an index from 0 to 3
 * and calls switchFragment. switchFragment first commits a transaction that hides every fragment
 * created so far, then commits a second transaction that either shows the chosen fragment or, the
 * first time, creates it and adds it. A receiver registered in onCreate and unregistered in
 * onDestroy lets a broadcast carrying this class's action move the screen to the second tab.
 * onCreate also asks for read access to external storage and reports each outcome with a toast.
 */
package com.briterix.lcs.ghlt;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briterix.lcs.ghlt.base.BaseFragmentActivity;
import com.briterix.lcs.ghlt.fragment.HomeFragment;
import com.briterix.lcs.ghlt.fragment.MyFragment;
import com.briterix.lcs.ghlt.fragment.ThreeFragment;
import com.briterix.lcs.ghlt.fragment.knowledgeFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissonItem;

public class MainActivity extends BaseFragmentActivity {
  /**
   * ButterKnife.bind in onCreate fills this field, so it stays null until then and must be bound
   * before initTabs attaches the listener.
   */
  @BindView(R.id.rg_tab_main)
  RadioGroup rg_main;

  /**
   * These four fields stay null until their tab is first chosen, and switchFragment and
   * hideFragments treat null as "not yet added".
   */
  private HomeFragment homeFragment;//首页Fragment
  private ThreeFragment categoryFragment;
  private knowledgeFragment knowledgeFragment;
  private MyFragment myFragment;
  private FragmentManager fragmentManager;
  private TabReceiver receiver;
  private Map<Integer, Fragment> fragments = new HashMap<>();
  //Fragment事务
  private FragmentTransaction transaction;
  /**
   * A FragmentTransaction can be committed only once, so switchFragment begins a new hide
   * transaction and a new show transaction on every switch.
   */
  private FragmentTransaction hideTransaction;
  /**
   * A broadcast reaches TabReceiver only when its action equals this exact string, so senders
   * should use this constant.
   */
  public static String action = "com.briterix.lcs.ghlt,MainActivity";

  private void registerTabReceiver() {

    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(action);

    // The instance is kept in a field so that onDestroy unregisters the same receiver that was
    // registered here.
    receiver = new TabReceiver();
    registerReceiver(receiver, intentFilter);
  }

  //初始化底部选项卡,即初始化四个按钮
  private void initTabs() {
    // This must be assigned before the switchFragment(0) call below, because switchFragment begins
    // its transactions on this manager.
    fragmentManager = getSupportFragmentManager();
    rg_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // i is the id of the checked button, not its position. An id outside the four cases leaves
        // the current tab as it is.
        switch (i) {
          case R.id.rb_1:
            switchFragment(0);
            break;
          case R.id.rb_2:
            switchFragment(1);
            break;
          case R.id.rb_3:
            switchFragment(2);
            break;
          case R.id.rb_4:
            switchFragment(3);
            break;
        }
      }
    });
    // The listener only reacts to later changes, so the home tab is shown directly at start.
    switchFragment(0);
  }


  /**Fragment切换,让其显示和隐藏*/
  private void switchFragment(int i) {
    /**
     * 1.获取Fragment管理器
     * 2.开启事物
     * 3.在事物结束前，让所有的Fragment隐藏掉
     * 4.将其中一个Fragment显示出来
     *
     */
    hideTransaction = fragmentManager.beginTransaction();
    // The hide is committed in its own transaction before the show transaction starts. For
    // example, going from tab 0 to tab 2 for the first time hides homeFragment and then adds
    // ThreeFragment, which is visible once added.
    hideFragments(hideTransaction);
    transaction = fragmentManager.beginTransaction();
    switch (i) {
      case 0:
        // A non-null field means the fragment was added on an earlier switch, so show only
        // reverses the hide committed just above.
        if (homeFragment != null) {
          transaction.show(homeFragment); //显示已有的Fragment
        } else {
          homeFragment = new HomeFragment();
          // A new instance is not yet attached. Adding it places it in the container, where it is
          // visible without a separate show call.
          if (!homeFragment.isAdded()) {
            fragments.put(0, homeFragment);
            transaction.add(R.id.container_mian, homeFragment);
          }
        }
        break;
      case 1:
        if (knowledgeFragment != null) {
          transaction.show(knowledgeFragment);
        } else {
          knowledgeFragment = new knowledgeFragment();
          if (!knowledgeFragment.isAdded()) {
            fragments.put(0, knowledgeFragment);
            transaction.add(R.id.container_mian, knowledgeFragment);
          }
        }
        break;
      case 2:
        if (categoryFragment != null) {
          transaction.show(categoryFragment);
        } else {
          categoryFragment = new ThreeFragment();
          if (!categoryFragment.isAdded()) {
            fragments.put(0, categoryFragment);
            transaction.add(R.id.container_mian, categoryFragment);
          }
        }
        break;
      case 3:
        if (myFragment != null) {
          transaction.show(myFragment);
        } else {
          myFragment = new MyFragment();
          if (!myFragment.isAdded()) {
            fragments.put(0, myFragment);
            transaction.add(R.id.container_mian, myFragment);
          }
        }
        break;
      default:
    }
    transaction.commit();//提交事务
  }


  /**
   * Fragments that have never been created are skipped, so the first call at startup commits an
   * empty transaction.
   */
  private void hideFragments(FragmentTransaction transaction) {
    if (homeFragment != null) {
      transaction.hide(homeFragment);
    }
    if (knowledgeFragment != null) {
      transaction.hide(knowledgeFragment);
    }
    if (categoryFragment != null) {
      transaction.hide(categoryFragment);
    }
    if (myFragment != null) {
      transaction.hide(myFragment);
    }
    // The transaction passed in is committed here, so the caller must not commit it again.
    transaction.commit();//提交hide操作
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // Binding must come before initTabs, which uses rg_main.
    ButterKnife.bind(this);
    registerTabReceiver();
    initTabs();

    // Only the external storage read permission is requested. The label and icon are passed to
    // HiPermission for its prompt.
    List<PermissonItem> permissonItems = new ArrayList<PermissonItem>();
    permissonItems.add(new PermissonItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取权限", R.drawable.v2_dotlight));

    // The callbacks below only show toasts, and nothing else in this class depends on whether the
    // permission is granted.
    HiPermission.create(this)
        .title("快看看这些")
        .permissions(permissonItems)
        .checkMutiPermission(new PermissionCallback() {
          @Override
          public void onClose() {
            Toast.makeText(MainActivity.this, "用户关闭权限申请", Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onFinish() {

          }

          // permission and position identify the denied item in permissonItems.
          @Override
          public void onDeny(String permission, int position) {
            Toast.makeText(MainActivity.this, "onDeny", Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onGuarantee(String permission, int position) {
            Toast.makeText(MainActivity.this, "onGuarantee", Toast.LENGTH_SHORT).show();
          }
        });

  }


  /** Saves no fragments, so a recreated screen adds its tabs afresh rather than over restored ones. */
  @Override
  public void onSaveInstanceState(Bundle outState) {
  }


  /**
   * TabReceiver is an inner class so that it can reach rg_main and switchFragment on the enclosing
   * activity.
   */
  class TabReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      // An intent without an int "type" extra yields -1 and falls to the default case, so only
      // type 0 has an effect.
      switch (intent.getIntExtra("type", -1)) {
        case 0://切换到第二个选项卡
          ((RadioButton)rg_main.getChildAt(1)).setChecked(true);
          switchFragment(1);
          break;
        default:
          break;
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // This is paired with the registration made in registerTabReceiver during onCreate.
    unregisterReceiver(receiver);
  }

}
