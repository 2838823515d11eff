/*
 * Keeps user flags for the session in a singleton and answers callback-style queries, using cached
 * values first and otherwise asking DataCenter.dcl. The red pocket, guide and withdraw-group
 * queries all make the same needShowNewUserRedPocket request, and each writes the returned group
 * into testGroup, so whichever runs first fills the cache for the others. The remote flag only
 * fills redPocketFlag while it is still null, so a value stored earlier through setRedPocketFlag
 * is kept. Callbacks run either directly from the cache or from inside the remote callback.
 */
package com.syvetor.drama.util

import com.syvetor.drama.datacenter.DataCenter
import unnamed.StringDecoder

object UserUtil {

    val logTag: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    /**
     * Null means unknown; needShowNewUserRedPocket treats null as a cache miss.
     */
    private var redPocketFlag:Boolean? = null
    private var guideShown:Boolean = false
    /**
     * -1 means unknown; isWithdrawGuideTestGroup accepts any other value as cached, but
     * needShowNewUserRedPocket only trusts values above 0.
     */
    private var testGroup = -1
    private var newUserFlag:Boolean? = null

    fun setGuideShown(isShow:Boolean){
        guideShown = isShow
    }

    fun getRedPocketFlag():Boolean?{
        return redPocketFlag
    }

    fun setRedPocketFlag(flag:Boolean?){
        redPocketFlag = flag
    }

    @JvmStatic
    fun setTestGroup(group:Int){
        testGroup = group
    }

    /**
     * Set only by needShowNewUserGuide in modes 4 and 5, to 1, 2 or 3; it starts at 0.
     */
    private var userGroup:Int = 0

    fun setUserGroup(group:Int){
        userGroup = group
    }

    fun getUserGroup():Int{
        return userGroup
    }

    fun getNewUserFlag():Boolean?{
        return newUserFlag
    }

    fun setNewUserFlag(flag: Boolean?){
        newUserFlag = flag
    }

    fun needShowNewUserRedPocket(callback:(flag:Boolean,group:Int)->Unit){
        val cachedFlag = redPocketFlag
        // Both values must be cached: with a flag stored but testGroup still 0 or -1, the request
        // is made again.
        if (cachedFlag != null && testGroup > 0) {
            callback.invoke(cachedFlag, testGroup)
            return
        }
        // The callback gets the fresh remote flag even when an older cached flag is kept.
        DataCenter.dcl.needShowNewUserRedPocket { flag, group ->
            if (getRedPocketFlag() == null) {
                setRedPocketFlag(flag)
            }
            setTestGroup(group)
            callback.invoke(flag, group)
        }
    }

    /**
     * 是否弹引导：0-不弹， 1-组1 ，2-组2， 3-不弹或已弹
     */
    fun needShowNewUserGuide(callback:(show:Boolean,group:Int)->Unit){

        // A shown guide goes straight to group 3 without reading the operate mode.
        if (isGuideShown()) {
            callback.invoke(false,3)
            return
        }

        OperateModeUtil.getInstance().getOperateMode { operate ->
            when(operate){
                // Mode 5 shows whenever the remote flag is true, with user group 2; otherwise it
                // uses user group 3.
                5->{
                    val tag = logTag
                    val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + getRedPocketFlag() +
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + getUserGroup()
                    DataCenter.dcl.needShowNewUserRedPocket { flag, g ->
                        if (redPocketFlag == null) {
                            setRedPocketFlag(flag)
                        }
                        setTestGroup(g)
                        if (flag) {
                            setUserGroup(2)
                            callback.invoke(true,getUserGroup())
                        } else {
                            setUserGroup(3)
                            callback.invoke(false,getUserGroup())
                        }
                    }
                }

                4->{
                    val tag = logTag
                    val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + getRedPocketFlag() +
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + getUserGroup()
                    DataCenter.dcl.needShowNewUserRedPocket{ flag,group->
                        if (redPocketFlag == null) {
                            setRedPocketFlag(flag)
                        }
                        setTestGroup(group)
                        var show = false
                        if (flag) {
                            // Example: flag true with group 4 gives user group 2 and show; groups
                            // 1, 5 and 6 give 3 without show; any other group shows, with 2 if
                            // isInUserTagGroup, else 1.
                            when (group) {
                                1->{
                                    setUserGroup(3)
                                }
                                4->{
                                    setUserGroup(2)
                                    show = true
                                }
                                5,6->{
                                    setUserGroup(3)
                                }
                                else -> {
                                    if (UserGroupTestManager.getManager().isInUserTagGroup()){
                                        setUserGroup(2)
                                    }else{
                                        setUserGroup(1)
                                    }
                                    show = true
                                }
                            }
                        } else {
                            //新用户 不弹
                            setUserGroup(3)
                        }
                        val resultTag = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        val resultMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + show +
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + getUserGroup()
                        callback.invoke(show,getUserGroup())
                    }
                }
                else -> {
                    // Other modes leave userGroup unchanged and report group 0.
                    callback.invoke(false,0)
                }
            }
        }
    }

    fun isGuideShown():Boolean{
        return guideShown
    }

    fun isWithdrawGuideTestGroup(callback:(flag:Boolean)->Unit){
        // Only groups 1 to 4 count; unlike the other fetches, the remote flag is not stored here.
        if (testGroup != -1) {
            callback.invoke((testGroup == 1) || (testGroup == 2) || (testGroup == 3) || (testGroup==4))
            return
        }

        DataCenter.dcl.needShowNewUserRedPocket { flag,group->
            setTestGroup(group)
            callback.invoke((testGroup == 1) || (testGroup == 2) || (testGroup == 3) || (testGroup==4))
        }

    }

    fun isNewUser(callback:(flag:Boolean)->Unit){
        // Once fetched, the answer is cached; the first call stores the remote result for later
        // calls.
        if (newUserFlag != null) {
            callback.invoke(newUserFlag!!)
            return
        }
        DataCenter.dcl.requestIsNewUser {
            setNewUserFlag(it)
            callback.invoke(it)
        }
    }
}
