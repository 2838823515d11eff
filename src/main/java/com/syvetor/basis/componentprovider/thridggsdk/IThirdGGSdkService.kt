package com.syvetor.basis.componentprovider.thridggsdk

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The drama/content SDK adapter's provider (ThirdGGSdkService), as far as the start uses it: the start sets up its
 * component and SDK. The feed, drama and KS services it also offers are the nested interfaces.
 */
interface IThirdGGSdkService : IProvider {

    fun getVersionCode(): Int

    fun getSdkName(): String

    fun initComponent()

    fun initSdk(context: Context?)

    interface NewsService

    interface DramaService

    interface DrawService

    interface DramaKSService
}
