#!/usr/bin/env bash
# Starts the timed-task service with what it needs (bin/services.sh zookeeper), then runs its
# main class. Settings may be overridden as arguments: bin/start.sh -DKMS_CODE=... -Djdbc.url=...
set -euo pipefail
cd "$(dirname "$0")/.."
bin/services.sh zookeeper
mvn -B -q package -DskipTests
mvn -B -q dependency:build-classpath -DincludeScope=runtime -Dmdep.outputFile=target/run/classpath.txt
exec java "$@" -cp "target/classes:$(cat target/run/classpath.txt)" com.elreno.timedtask.TimedTaskApplication
