// Part of the app's IM library (com.lanritia.im.liveim), of which the tree holds only some files and
// no registry serves the rest: the backup IM servers a client may hold; nothing reads its fields yet.
package com.lanritia.im.liveim.impb.bean;

public class BackupIms {
}
