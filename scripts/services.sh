#!/bin/bash
# Starts what the tests and the example need on this machine: MariaDB on localhost:3306 and
# memcached on localhost:11211, installing them from Debian's packages where missing; then
# creates the test databases (daldalia_en, daldalia_cn), their user and the shipped schemas.
set -e
cd "$(dirname "$0")/.."
DB_USER=${DB_USER:-daldalia}
DB_PASSWORD=${DB_PASSWORD:-daldalia}

if ! command -v mysqld >/dev/null || ! command -v memcached >/dev/null; then
	apt-get update -q
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server memcached
fi

if ! mysqladmin ping >/dev/null 2>&1; then
	service mariadb start >/dev/null 2>&1 || (mysqld_safe >/dev/null 2>&1 &)
	for i in $(seq 1 60); do mysqladmin ping >/dev/null 2>&1 && break; sleep 1; done
fi
if ! (exec 3<>/dev/tcp/127.0.0.1/11211) 2>/dev/null; then
	memcached -d -u root -l 127.0.0.1 -p 11211
	for i in $(seq 1 20); do (exec 3<>/dev/tcp/127.0.0.1/11211) 2>/dev/null && break; sleep 0.5; done
fi

mysql -u root <<SQL
CREATE DATABASE IF NOT EXISTS daldalia_en DEFAULT CHARSET utf8mb4;
CREATE DATABASE IF NOT EXISTS daldalia_cn DEFAULT CHARSET utf8mb4;
CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASSWORD';
CREATE USER IF NOT EXISTS '$DB_USER'@'127.0.0.1' IDENTIFIED BY '$DB_PASSWORD';
GRANT ALL ON daldalia_en.* TO '$DB_USER'@'localhost';
GRANT ALL ON daldalia_cn.* TO '$DB_USER'@'localhost';
GRANT ALL ON daldalia_en.* TO '$DB_USER'@'127.0.0.1';
GRANT ALL ON daldalia_cn.* TO '$DB_USER'@'127.0.0.1';
SQL
mysql -u root daldalia_en < 001_commons/src/main/resources/sql/en.sql
mysql -u root daldalia_cn < 002_commons/src/main/resources/sql/cn.sql
