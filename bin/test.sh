#!/usr/bin/env bash
# Builds the service and runs its tests against MariaDB, started first when none answers
# (bin/services.sh); the tests start their own ZooKeeper.
set -euo pipefail
cd "$(dirname "$0")/.."
bin/services.sh
mvn -B test "$@"
