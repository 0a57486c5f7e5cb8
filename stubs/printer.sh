#!/usr/bin/env bash
# Printer stand-in: a printer is a device and is not rebuilt here. This sets up CUPS with Debian's
# PDF printer (cups-pdf) as the default queue, so that what the program prints lands as a PDF file
# in ~/PDF. cups-bsd brings lpr, through which Java spools its print jobs. Run it once, as root.
set -eu
pkgs=""
for p in cups cups-bsd printer-driver-cups-pdf; do
  dpkg -s "$p" >/dev/null 2>&1 || pkgs="$pkgs $p"
done
if [ -n "$pkgs" ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq $pkgs >/dev/null
fi
running() { lpstat -r 2>/dev/null | grep -qx "scheduler is running"; }
running || /usr/sbin/cupsd
for i in $(seq 50); do running && break; sleep 0.2; done
lpadmin -p PDF -E -v cups-pdf:/ -P /usr/share/ppd/cups-pdf/CUPS-PDF_opt.ppd
lpadmin -d PDF
