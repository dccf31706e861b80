CREATE TABLE IF NOT EXISTS cd_cardplist (
    cardplist_id INT AUTO_INCREMENT PRIMARY KEY,
    cardplist_code VARCHAR(64),
    cardp_code VARCHAR(64),
    cardp_name VARCHAR(255),
    cardp_number VARCHAR(64),
    cardp_pass VARCHAR(255),
    cardp_rtype VARCHAR(64),
    gift_no VARCHAR(64),
    cardp_start TIMESTAMP,
    cardp_end TIMESTAMP,
    state_type INT DEFAULT 0,
    cancel_state INT DEFAULT 0,
    valid_state INT DEFAULT 0,
    data_state INT DEFAULT 0,
    memo VARCHAR(255),
    user_code VARCHAR(64),
    user_name VARCHAR(255),
    verify_date TIMESTAMP,
    tenant_code VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS cd_cardp_user (
    cardp_user_id INT AUTO_INCREMENT PRIMARY KEY,
    cardplist_code VARCHAR(64),
    cardp_code VARCHAR(64),
    cardp_name VARCHAR(255),
    member_code VARCHAR(64),
    member_name VARCHAR(255),
    cardp_start TIMESTAMP,
    cardp_end TIMESTAMP,
    user_code VARCHAR(64),
    user_name VARCHAR(255),
    tenant_code VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS gt_gift (
    gift_id INT AUTO_INCREMENT PRIMARY KEY,
    gift_code VARCHAR(64),
    gift_no VARCHAR(64),
    gift_name VARCHAR(255),
    gift_ctype VARCHAR(64),
    gift_change VARCHAR(64),
    gift_cnum INT,
    gift_url VARCHAR(255),
    member_code VARCHAR(64),
    member_name VARCHAR(255),
    goods_oneweight DECIMAL(18, 4),
    goods_weight DECIMAL(18, 4),
    tenant_code VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS gt_gift_rel (
    gift_rel_id INT AUTO_INCREMENT PRIMARY KEY,
    gift_code VARCHAR(64),
    tenant_code VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS gt_gift_user (
    gift_user_id INT AUTO_INCREMENT PRIMARY KEY,
    gift_user_code VARCHAR(64),
    gift_code VARCHAR(64),
    gift_name VARCHAR(255),
    gift_user_type VARCHAR(64),
    gift_ctype VARCHAR(64),
    gift_change VARCHAR(64),
    gift_cnum INT,
    gift_url VARCHAR(255),
    member_code VARCHAR(64),
    member_name VARCHAR(255),
    member_ccode VARCHAR(64),
    member_cname VARCHAR(255),
    goods_oneweight DECIMAL(18, 4),
    gift_user_weight DECIMAL(18, 4),
    gift_user_num DECIMAL(18, 4),
    gift_user_start TIMESTAMP,
    gift_user_end TIMESTAMP,
    member_bcode VARCHAR(64),
    member_bname VARCHAR(255),
    employee_code VARCHAR(64),
    employee_name VARCHAR(255),
    gift_user_phone VARCHAR(64),
    gift_user_ocode1 VARCHAR(64),
    gift_user_ocode2 VARCHAR(64),
    valid_state INT DEFAULT 0,
    data_state INT DEFAULT 0,
    tenant_code VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS gt_gift_userrel (
    gift_userrel_id INT AUTO_INCREMENT PRIMARY KEY,
    gift_user_code VARCHAR(64),
    member_bcode VARCHAR(64),
    member_bname VARCHAR(255),
    gift_code VARCHAR(64),
    tenant_code VARCHAR(64)
);
