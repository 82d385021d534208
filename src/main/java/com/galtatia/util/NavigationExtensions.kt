package com.galtatia.util

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Gives each tab of the bottom navigation its own navigation graph and back stack: one
 * NavHostFragment per graph in containerId, the selected one attached and the others detached, so
 * that a tab's screen creates its view each time the tab is opened. The returned LiveData holds
 * the NavController of the selected tab. Each tab's start screen gets the launching intent's
 * extras as its arguments (home reads a tapped notification from them).
 */
fun BottomNavigationView.setupWithNavController(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent
): LiveData<NavController> {
    val selectedNavController = MutableLiveData<NavController>()
    val graphIdToTag = LinkedHashMap<Int, String>()

    navGraphIds.forEachIndexed { index, navGraphId ->
        val tag = tabTag(index)
        val host = obtainNavHostFragment(fragmentManager, tag, navGraphId, containerId, intent.extras)
        val graphId = host.navController.graph.id
        graphIdToTag[graphId] = tag
        if (selectedItemId == graphId) {
            selectedNavController.value = host.navController
            fragmentManager.beginTransaction().attach(host).setPrimaryNavigationFragment(host).commitNow()
        } else {
            fragmentManager.beginTransaction().detach(host).commitNow()
        }
    }

    setOnItemSelectedListener { item ->
        val tag = graphIdToTag[item.itemId] ?: return@setOnItemSelectedListener false
        val selected = fragmentManager.findFragmentByTag(tag) as NavHostFragment
        val transaction = fragmentManager.beginTransaction()
        graphIdToTag.values.forEach { otherTag ->
            fragmentManager.findFragmentByTag(otherTag)?.let {
                if (otherTag == tag) transaction.attach(it) else transaction.detach(it)
            }
        }
        transaction.setPrimaryNavigationFragment(selected).setReorderingAllowed(true).commit()
        selectedNavController.value = selected.navController
        true
    }

    setOnItemReselectedListener { item ->
        val tag = graphIdToTag[item.itemId] ?: return@setOnItemReselectedListener
        val host = fragmentManager.findFragmentByTag(tag) as NavHostFragment
        val controller = host.navController
        controller.popBackStack(controller.graph.startDestinationId, false)
    }

    navGraphIds.indices.forEach { index ->
        val host = fragmentManager.findFragmentByTag(tabTag(index)) as NavHostFragment
        if (host.navController.handleDeepLink(intent) && selectedItemId != host.navController.graph.id) {
            selectedItemId = host.navController.graph.id
        }
    }

    if (selectedNavController.value == null && graphIdToTag.isNotEmpty()) {
        selectedItemId = graphIdToTag.keys.first()
    }
    return selectedNavController
}

private fun tabTag(index: Int) = "bottomNavigation#$index"

private fun obtainNavHostFragment(
    fragmentManager: FragmentManager,
    tag: String,
    navGraphId: Int,
    containerId: Int,
    startArgs: Bundle?
): NavHostFragment {
    (fragmentManager.findFragmentByTag(tag) as NavHostFragment?)?.let { return it }
    val host = NavHostFragment.create(navGraphId, startArgs)
    fragmentManager.beginTransaction().add(containerId, host, tag).commitNow()
    return host
}
