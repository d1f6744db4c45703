package groupmember

/**
 * Receives the add and remove entries tapped in a group's member grid.
 */
interface GroupMemberListener {
    fun onAddMember()

    fun onRemoveMember()
}
