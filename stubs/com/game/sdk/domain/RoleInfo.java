package com.game.sdk.domain;

/** Stand-in for the channel SDK's role data: it keeps the fields that are read back. */
public class RoleInfo {
    private String server_id;
    private String role_id;
    private String role_name;
    private String role_level;
    private String rolelevel_ctime;
    private String rolelevel_mtime;

    /**
     * Role type, server name, party name, VIP level and balance are dropped in this stub, while
     * the SDK's RoleInfo keeps them.
     */
    public void setRole_type(int role_type) { }
    public String getServer_id() { return server_id; }
    public void setServer_id(String server_id) { this.server_id = server_id; }
    public void setServer_name(String server_name) { }
    public String getRole_id() { return role_id; }
    public void setRole_id(String role_id) { this.role_id = role_id; }
    public String getRole_name() { return role_name; }
    public void setRole_name(String role_name) { this.role_name = role_name; }
    public void setParty_name(String party_name) { }
    public String getRole_level() { return role_level; }
    public void setRole_level(String role_level) { this.role_level = role_level; }
    public void setRole_vip(String role_vip) { }
    public void setRole_balence(float role_balence) { }
    public String getRolelevel_ctime() { return rolelevel_ctime; }
    public void setRolelevel_ctime(String rolelevel_ctime) { this.rolelevel_ctime = rolelevel_ctime; }
    public String getRolelevel_mtime() { return rolelevel_mtime; }
    public void setRolelevel_mtime(String rolelevel_mtime) { this.rolelevel_mtime = rolelevel_mtime; }
}
