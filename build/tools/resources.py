#!/usr/bin/env python3
"""Makes R and the binary resource package with Debian's aapt (v1), for the Maven build and for Robolectric.

usage: resources.py MANIFEST APP_RES AAR_DIR FRAMEWORK_APK WORK
  MANIFEST       the app's AndroidManifest.xml
  APP_RES        the app's res folder (may be missing)
  AAR_DIR        one folder per unpacked library AAR (res/, AndroidManifest.xml, R.txt)
  FRAMEWORK_APK  /usr/share/android-framework-res/framework-res.apk (API 29)
  WORK           output: WORK/r (R.java of the app and of every library package that has resources),
                 WORK/resources.ap_ (resources.arsc, compiled XML, manifest), WORK/R.txt,
                 WORK/test-config/com/android/tools/test_config.properties (read by Robolectric)

The libraries' res are copied to WORK/libres first, without what this framework (API 29) cannot compile:
folders qualified for a newer API (-v30 and up), and attributes or references of framework names that it lacks
(android:lStar and others, which only newer Android versions read).
"""
import os, re, shutil, subprocess, sys

manifest, app_res, aar_dir, framework, work, android_all = sys.argv[1:7]
work = os.path.abspath(work)


def framework_names():
    out = subprocess.run(['aapt', 'dump', 'resources', framework], stdout=subprocess.PIPE, check=True,
                         universal_newlines=True).stdout
    api = int(re.search(r"versionCode='(\d+)'", subprocess.run(
        ['aapt', 'dump', 'badging', framework], stdout=subprocess.PIPE, universal_newlines=True).stdout).group(1))
    return set(re.findall(r'spec resource 0x\w+ android:(\w+/\w+)', out)), api


KNOWN, API = framework_names()
VERSION_QUALIFIER = re.compile(r'-v(\d+)(?:-|$)')
ATTR_DECL = re.compile(r'^\s*<(?:attr|item|public)\s+name="android:(\w+)"')
ATTR_USE = re.compile(r'\s+android:(\w+)="[^"]*"')
REF = re.compile(r'[@?](?:\*?android:)(\w+)/(\w+)|\?android:(?:attr/)?(\w+)')


def known_attr(name):
    return 'attr/' + name in KNOWN


def refs_known(line):
    for m in REF.finditer(line):
        kind, name = (m.group(1), m.group(2)) if m.group(1) else ('attr', m.group(3))
        if kind in ('id',):
            continue
        if kind + '/' + name not in KNOWN:
            return False
    return True


MACRO = re.compile(r'^\s*<macro name="(\w+)">([^<]*)</macro>\s*$')


DROPPED = {}  # declare-styleable name -> framework attrs dropped from it (aapt1 can't name them)


def sanitize(text, macros):
    out, skipping, styleable = [], None, None
    text = re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    for line in text.split('\n'):
        if skipping:
            if skipping in line:
                skipping = None
            continue
        d = re.search(r'<declare-styleable name="(\w+)"', line)
        if d:
            styleable = d.group(1)
        m = ATTR_DECL.match(line)
        if m and not known_attr(m.group(1)):
            if styleable and '<attr' in line:
                DROPPED.setdefault(styleable, set()).add(m.group(1))
            if not re.search(r'/>\s*$|</(attr|item)>', line):
                skipping = '</attr>' if '<attr' in line else '</item>'
            continue
        if line.lstrip().startswith('<item') and not refs_known(line):
            continue
        if MACRO.match(line):
            continue
        line = re.sub(r'<id name="(\w+)"\s*/>', r'<item name="\1" type="id"/>', line)
        line = re.sub(r'<dimen name="(\w+)">([\d.]+%p?)</dimen>', r'<item name="\1" type="dimen">\2</item>', line)
        line = re.sub(r'(<attr) format="[^"]*" (name="android:)', r'\1 \2', line)
        line = ATTR_USE.sub(lambda a: a.group(0) if known_attr(a.group(1)) else '', line)
        out.append(line)
    return '\n'.join(out)


def copy_res(src, dst):
    macros = {}
    for folder in os.listdir(src):
        if folder.startswith('values'):
            for name in os.listdir(os.path.join(src, folder)):
                with open(os.path.join(src, folder, name), encoding='utf-8') as f:
                    macros.update(m.groups() for m in map(MACRO.match, f.read().split('\n')) if m)
    for folder in sorted(os.listdir(src)):
        q = VERSION_QUALIFIER.search(folder)
        if q and int(q.group(1)) > API:
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, name), os.path.join(dst, folder, name)
            if name.endswith('.xml'):
                with open(s, encoding='utf-8') as f:
                    text = f.read()
                with open(d, 'w', encoding='utf-8') as f:
                    f.write(sanitize(text, macros))
            else:
                shutil.copyfile(s, d)
    # aapt2 lets a layout name an id (@id/x) before any file declares it; aapt1 needs it declared
    declared, named = set(), set()
    for root, _, files in os.walk(dst):
        for name in files:
            if name.endswith('.xml'):
                with open(os.path.join(root, name), encoding='utf-8') as f:
                    text = f.read()
                declared.update(re.findall(r'<item name="(\w+)" type="id"', text))
                declared.update(re.findall(r'<item type="id" name="(\w+)"', text))
                named.update(re.findall(r'"@id/(\w+)"', text))
    if named - declared:
        os.makedirs(os.path.join(dst, 'values'), exist_ok=True)
        with open(os.path.join(dst, 'values', 'ids_named_in_files.xml'), 'w', encoding='utf-8') as f:
            f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
            f.writelines(f'    <item name="{n}" type="id"/>\n' for n in sorted(named - declared))
            f.write('</resources>\n')


def package_of(manifest_path):
    with open(manifest_path, encoding='utf-8') as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


shutil.rmtree(work, ignore_errors=True)
os.makedirs(os.path.join(work, 'r'))
libs = []  # (package, res copy, R.txt)
for name in sorted(os.listdir(aar_dir)):
    d = os.path.join(aar_dir, name)
    rtxt = os.path.join(d, 'R.txt')
    if not os.path.exists(os.path.join(d, 'AndroidManifest.xml')):
        continue
    res = None
    if os.path.isdir(os.path.join(d, 'res')) and os.listdir(os.path.join(d, 'res')):
        res = os.path.join(work, 'libres', name)
        copy_res(os.path.join(d, 'res'), res)
    libs.append((package_of(os.path.join(d, 'AndroidManifest.xml')), res, rtxt if os.path.exists(rtxt) else None))

cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
       '-I', framework, '-J', os.path.join(work, 'r'), '--output-text-symbols', work,
       '-F', os.path.join(work, 'resources.ap_')]
if os.path.isdir(app_res):
    cmd += ['-S', app_res]
for _, res, _ in libs:
    if res:
        cmd += ['-S', res]
assets = os.path.join(os.path.dirname(manifest), 'assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
r = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, universal_newlines=True)
if r.returncode:
    sys.stdout.write(r.stdout)
    sys.exit('aapt failed')

# final values of every name
values = {}
with open(os.path.join(work, 'R.txt')) as f:
    for line in f:
        typ, kind, name, value = line.rstrip('\n').split(' ', 3)
        values[(kind, name)] = (typ, value)

# The libraries' code reads the index of each framework attribute of a styleable, those that aapt1 could not
# name included (ColorStateListItem_android_lStar): put them back into the libraries' styleables with the ids
# that the runtime framework (android-all) gives them, in id order as obtainStyledAttributes needs.
framework_ids = {}
javap = subprocess.run(['javap', '-constants', '-cp', android_all, 'android.R$attr'], stdout=subprocess.PIPE,
                       universal_newlines=True).stdout
for name, value in re.findall(r'int (\w+) = (-?\d+);', javap):
    framework_ids[name] = int(value)
styleables = sorted((name for (kind, name), (typ, _) in values.items() if kind == 'styleable' and typ == 'int[]'),
                    key=len, reverse=True)
children = {}
for (kind, name), (typ, value) in values.items():
    if kind == 'styleable' and typ == 'int':
        owner = next((s for s in styleables if name.startswith(s + '_')), None)
        if owner:
            children.setdefault(owner, {})[int(value)] = name
for owner, attrs in DROPPED.items():
    if ('styleable', owner) not in values:
        continue
    ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', values[('styleable', owner)][1])]
    entries = [(ids[i], children.get(owner, {}).get(i)) for i in range(len(ids))]
    entries += [(framework_ids[a], owner + '_android_' + a) for a in attrs if a in framework_ids]
    entries.sort(key=lambda e: e[0] & 0xffffffff)
    values[('styleable', owner)] = ('int[]', '{ ' + ', '.join('0x%08x' % (e[0] & 0xffffffff) for e in entries) + ' }')
    for index, (_, child) in enumerate(entries):
        if child:
            values[('styleable', child)] = ('int', str(index))

# one R per library package, with the names its R.txt lists and the values of the final package
app_package = package_of(manifest)
by_package = {}
for package, _, rtxt in libs:
    if not rtxt or package == app_package:
        continue
    with open(rtxt) as f:
        for line in f:
            parts = line.split(' ', 3)
            if len(parts) == 4 and (parts[1], parts[2]) in values:
                by_package.setdefault(package, set()).add((parts[1], parts[2]))
for package, names in by_package.items():
    kinds = {}
    for kind, name in sorted(names):
        kinds.setdefault(kind, []).append(name)
    lines = [f'/* Made by build/tools/resources.py from the library\'s R.txt and the app\'s resource table. */',
             f'package {package};', '', 'public final class R {']
    for kind in sorted(kinds):
        lines.append(f'  public static final class {kind} {{')
        for name in kinds[kind]:
            typ, value = values[(kind, name)]
            if typ == 'int[]':
                lines.append(f'    public static final int[] {name} = {value.strip()};')
            else:
                lines.append(f'    public static final int {name} = {value};')
        lines.append('  }')
    lines.append('}')
    path = os.path.join(work, 'r', *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write('\n'.join(lines) + '\n')

config = os.path.join(work, 'test-config', 'com', 'android', 'tools')
os.makedirs(config)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write(f'android_resource_apk={os.path.join(work, "resources.ap_")}\n')
    f.write(f'android_merged_manifest={os.path.abspath(manifest)}\n')
    f.write(f'android_merged_assets={os.path.abspath(assets)}\n')
    f.write(f'android_custom_package={app_package}\n')
print(f'resources.py: R for {app_package} and {len(by_package)} library packages; {work}/resources.ap_')
