/*
 * MainActivity hosts home, evidence and account fragments in one container and switches between
 * them from the bottom navigation or an RxBus event. showTab builds one transaction: addFragment
 * adds any fragment not yet in the manager, every fragment in mainList is hidden, and the one at
 * the tab index is shown. For user type "3" with both storage permissions, startup shows tab 1
 * behind a cover view, switches to tab 0 after one second, and the handler hides the cover 500 ms
 * later. Back must be pressed twice within two seconds to finish.
 */
package com.bellerio.gxevidence.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.alibaba.android.arouter.facade.annotation.Route
import com.bellerio.account.fragment.AccountFragment
import com.bellerio.common.base.BaseActivity
import com.bellerio.common.bus.RxBus
import com.bellerio.common.bus.RxEvent
import com.bellerio.common.utils.helper.AccountHelper
import com.bellerio.evidence.fragment.EvidenceFragment
import com.bellerio.gxevidence.R
import com.bellerio.gxevidence.databinding.ActivityMainBinding
import com.bellerio.home.fragment.HomeFragment
import core.app.common.base.mvp.Navigator
import core.app.common.util.thread.LooperExecutor
import core.app.data.socket.SocketManager
import core.app.main.presenter.MainPresenter
import java.util.Timer
import java.util.TimerTask

@Route(path = "/app/MainActivity")
class MainActivity : BaseActivity<ActivityMainBinding>() {

    private val presenter: MainPresenter by lazy {
        createPresenter(MainPresenter::class.java)
    }

    private var isExit: Boolean = false

    /**
     * Lookup keys in the FragmentManager; the index of each tag is its tab number.
     */
    private val mainTag = arrayOf(
        "GX_Fragment",
        "GX_Fragment2",
        "GX_Fragment3"
    )
    /**
     * Filled by addFragment in home, evidence, account order, so showTab can use the tab number as
     * an index.
     */
    private val mainList: MutableList<Fragment> = arrayListOf()

    /**
     * Built during construction on the main thread, so it posts to the main looper. Any message
     * hides the cover, and returning false lets normal message handling continue.
     */
    private val handler = Handler(Handler.Callback {
        binding.vCover.visibility = View.GONE
        return@Callback false
    })

    override fun initView() {

        super.initView()

        val hasWritePermission =
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val hasReadPermission =
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)

        if (hasWritePermission == PackageManager.PERMISSION_GRANTED && hasReadPermission == PackageManager.PERMISSION_GRANTED) {

            if ("3" == AccountHelper.getUserType()) {
                // show the evidence tab under the cover first, then go back to home and drop the cover
                showTab(1)
                // The TimerTask runs on a background thread, so fragment and view work goes
                // through runOnUiThread.
                Timer().schedule(object : TimerTask() {
                    override fun run() {
                        runOnUiThread {
                            showTab(0)
                            // Keeps the cover up for another 500 ms after the switch back to home.
                            handler.sendEmptyMessageDelayed(0, 500)

                        }
                    }
                }, 1 * 1000)
            } else {
                showTab(0)
                hideView(binding.vCover)
            }
        } else {
            showTab(0)
            hideView(binding.vCover)
        }
    }

    override fun initListener() {

        super.initListener()

        // Selecting the evidence tab from elsewhere also moves the bottom navigation selection to
        // its second item to match.
        addDisposable(RxBus.instance.ofType(RxEvent::class.java)
            .subscribe { rxEvent ->
                when (rxEvent.action) {
                    "com.bellerio.gxevidence.APP_EVIDENCE_SELECT" -> {
                        showTab(1)
                        binding.bnvMenu.selectedItemId = binding.bnvMenu.menu.getItem(1).itemId
                    }
                }
            })

        // Returning true marks the tapped item as selected; an unknown id returns false and leaves
        // the selection unchanged.
        binding.bnvMenu.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.navigation_home -> showTab(0)
                R.id.navigation_evidence -> showTab(1)
                R.id.navigation_account -> showTab(2)
                else -> return@setOnNavigationItemSelectedListener false
            }
            return@setOnNavigationItemSelectedListener true
        }
    }

    override fun initData() {

        super.initData()
        presenter.loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared socket connection when this activity is destroyed.
        SocketManager.release()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (!isExit) {

                // The first press arms the flag; a second press within two seconds finishes the
                // activity.
                isExit = true
                showToast("再按一次退出程序")

                val timer = Timer()
                val task = object : TimerTask() {
                    override fun run() {
                        isExit = false
                        // Cancelling the timer after it fires ends its background thread.
                        timer.cancel()
                    }
                }
                timer.schedule(task, 2 * 1000)
            } else {
                finish()
            }
        }

        // super is never called, so the default key handling in Activity.onKeyDown does not run
        // for any key.
        return false
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        // After a state restore, navigates to the start route rather than keeping this restored
        // screen.
        Navigator.navigate(this, "/app/StartActivity").finish()
    }

    private fun showTab(tabNum: Int) {

        val fm = supportFragmentManager
        fm.beginTransaction().run {
            addFragment(fm, this, mainTag[0], HomeFragment::class.java)
            addFragment(fm, this, mainTag[1], EvidenceFragment::class.java)
            addFragment(fm, this, mainTag[2], AccountFragment::class.java)
            // The status bar style differs only when the evidence tab is shown.
            statusBar.applyStyle(tabNum == 1)
            mainList.forEach {
                hide(it)
            }
            show(mainList[tabNum])
            if (1 == tabNum) {
                // Posting through the main looper delays the event until after this transaction
                // has been set up and committed.
                LooperExecutor(Looper.getMainLooper()).execute(Runnable {
                    RxBus.instance.post(RxEvent("com.bellerio.gxevidence.APP_EVIDENCE_SELECT_ALL"))
                })
            }
            commit()
        }
    }

    /**
     * If the tag is already present, nothing is added, and a fragment that the manager restored is
     * taken into mainList once. A failure to create the fragment is swallowed, so that class is
     * simply not added.
     */
    private fun addFragment(fm: FragmentManager, ft: FragmentTransaction, tag: String, clz: Class<*>) {
        val restored = fm.findFragmentByTag(tag)
        // A fragment kept by the manager from an earlier instance is adopted once, without being
        // added again.
        if (restored != null && restored !in mainList) {
            mainList.add(restored)
        } else if (restored == null) {
            try {
                // newInstance requires a public no-argument constructor.
                val fragment = clz.newInstance() as Fragment
                ft.add(R.id.fl_content, fragment, tag)
                mainList.add(fragment)
            } catch (e: Exception) {
            }
        }
    }
}
