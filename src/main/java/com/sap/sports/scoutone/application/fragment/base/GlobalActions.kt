package com.sap.sports.scoutone.application.fragment.base

/**
 * The actions the hosting activity offers every screen: the host's ReportFragmentListener.
 */
typealias GlobalActions = ReportFragmentListener
