#!/usr/bin/env bash
# Starts, on this machine, what the timed-task service needs, each only when none answers:
#   bin/services.sh            MariaDB
#   bin/services.sh zookeeper  MariaDB and ZooKeeper
# MariaDB is Debian's mariadb-server, installed when missing, run with lower_case_table_names=1
# (the jobs name one table both D_IQR_QUOTATION and d_iqr_quotation); the database, its user and
# both schemas (src/main/resources/schema.sql, stubs/src/main/resources/stubs-schema.sql) are
# loaded each time. ZooKeeper is ZooKeeperServerMain of the zookeeper jar that the build pulls.
# Database, user and password are those of src/main/resources/timedtask.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/run

answers() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }

wait_for() {
  for _ in $(seq 1 60); do answers "$1" && return 0; sleep 1; done
  echo "nothing answers on port $1" >&2
  return 1
}

if ! answers 3306; then
  if ! command -v mariadbd >/dev/null; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
  fi
  printf '[mysqld]\nlower_case_table_names=1\n' > /etc/mysql/mariadb.conf.d/99-timedtask.cnf
  service mariadb start
  wait_for 3306
fi
mariadb -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS timedtask;
CREATE USER IF NOT EXISTS 'timedtask'@'localhost' IDENTIFIED BY 'timedtask';
CREATE USER IF NOT EXISTS 'timedtask'@'127.0.0.1' IDENTIFIED BY 'timedtask';
GRANT ALL ON timedtask.* TO 'timedtask'@'localhost';
GRANT ALL ON timedtask.* TO 'timedtask'@'127.0.0.1';
SQL
mariadb -uroot timedtask < src/main/resources/schema.sql
mariadb -uroot timedtask < stubs/src/main/resources/stubs-schema.sql

if [[ ${1:-} == zookeeper ]] && ! answers 2181; then
  mvn -B -q dependency:build-classpath -DincludeScope=runtime -Dmdep.outputFile=target/run/classpath.txt
  nohup java -cp "$(cat target/run/classpath.txt)" org.apache.zookeeper.server.ZooKeeperServerMain \
    2181 target/run/zookeeper > target/run/zookeeper.log 2>&1 &
  wait_for 2181
fi
