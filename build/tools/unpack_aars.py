#!/usr/bin/env python3
"""Unpacks AARs for a plain Maven build.

usage: unpack_aars.py AAR_DIR OUT_DIR CLASSES_DIR
Each AAR_DIR/<name>.aar gets OUT_DIR/<name>/ with its res/ and AndroidManifest.xml (for aapt), and the classes of
its classes.jar and libs/*.jar are written into CLASSES_DIR (the first copy of a path wins; jar signatures and
manifests are left out), so that one class folder holds every library's classes.
"""
import io, os, shutil, sys, zipfile

aar_dir, out_dir, classes_dir = sys.argv[1:4]
SKIP = ('META-INF/MANIFEST.MF',)


def extract_jar(data):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.infolist():
            name = entry.filename
            if entry.is_dir() or name in SKIP or (name.startswith('META-INF/') and name.endswith(('.SF', '.RSA', '.DSA'))):
                continue
            target = os.path.join(classes_dir, name)
            if os.path.exists(target):
                continue
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with open(target, 'wb') as f:
                f.write(jar.read(entry))


count = 0
for aar in sorted(os.listdir(aar_dir)):
    if not aar.endswith('.aar'):
        continue
    dest = os.path.join(out_dir, aar[:-4])
    shutil.rmtree(dest, ignore_errors=True)
    os.makedirs(dest)
    with zipfile.ZipFile(os.path.join(aar_dir, aar)) as z:
        for entry in z.infolist():
            name = entry.filename
            if entry.is_dir():
                continue
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                extract_jar(z.read(entry))
            elif name.startswith('res/') or name in ('AndroidManifest.xml', 'R.txt'):
                z.extract(entry, dest)
    count += 1
print(f'unpack_aars: {count} AARs unpacked into {classes_dir} and {out_dir}')
