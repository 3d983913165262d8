/*
 * Describes a game role for the role report: the nested Builder fills the private fields and
 * SDKManager.reportRole turns them into JSON with Gson, so these field names become the keys the
 * server sees. There are no getters; the fields are reached only through that reflection.
 */
package com.orange.core.bean;

/**
 * A game role as reported to the platform server.
 */
public class RoleInfo {
    private String serverId;
    private String serverName;
    private long serverCTime;
    private String platformUId;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private int vipLevel;
    private int battleStrength;
    private long roleCTime;
    private long loginTime;
    private String roleFriendList;

    /**
     * Setters write into one instance; ints and longs left unset go out as 0, and unset strings
     * are left out because Gson skips null fields by default.
     */
    public static class Builder {
        private final RoleInfo info = new RoleInfo();

        public Builder serverId(String serverId) { info.serverId = serverId; return this; }
        public Builder serverName(String serverName) { info.serverName = serverName; return this; }
        public Builder serverCTime(long serverCTime) { info.serverCTime = serverCTime; return this; }
        public Builder platformUId(String platformUId) { info.platformUId = platformUId; return this; }
        public Builder roleId(String roleId) { info.roleId = roleId; return this; }
        public Builder roleName(String roleName) { info.roleName = roleName; return this; }
        public Builder roleLevel(int roleLevel) { info.roleLevel = roleLevel; return this; }
        public Builder vipLevel(int vipLevel) { info.vipLevel = vipLevel; return this; }
        public Builder battleStrength(int battleStrength) { info.battleStrength = battleStrength; return this; }
        public Builder roleCTime(long roleCTime) { info.roleCTime = roleCTime; return this; }
        public Builder loginTime(long loginTime) { info.loginTime = loginTime; return this; }
        public Builder roleFriendList(String roleFriendList) { info.roleFriendList = roleFriendList; return this; }

        /**
         * Hands back that same instance, so later setter calls still change it.
         */
        public RoleInfo build() {
            return info;
        }
    }
}
